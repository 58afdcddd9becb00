package lib.core.base.common.listener;

/**
 * Told after a list has loaded whether its empty hint should show, with the tag of that list.
 */
public interface AfterListener {
    void showAfter(boolean isShow, String tag);
}
