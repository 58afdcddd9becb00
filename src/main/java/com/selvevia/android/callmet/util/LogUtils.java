package com.selvevia.android.callmet.util;

// Logging is disabled; both methods do nothing.
public class LogUtils {

    /**
     * Callers still build their arguments, e.g. the JSON string in insertLocation.
     */
    public static void logDebug(String tag, String msg) {
    }

    public static void logInfo(String tag, String msg) {
    }
}
