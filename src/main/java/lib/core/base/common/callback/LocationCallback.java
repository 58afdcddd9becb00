package lib.core.base.common.callback;

/**
 * Receives each location fix that the tracker gets.
 */
public interface LocationCallback<T> {
    void onResult(T location);
}
