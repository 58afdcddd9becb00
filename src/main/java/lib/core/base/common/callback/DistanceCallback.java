package lib.core.base.common.callback;

/**
 * One result handed back to the caller: a distance, a push, a version, a location.
 */
public interface DistanceCallback<T> {
    void onResult(T result);
}
