package app.push.dispatch;

/**
 * The push id cache type that PushIdCache implements.
 */
public interface PushCache {
}
