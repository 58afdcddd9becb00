package com.evriza.platform.util;

import android.util.Log;

/**
 * Debug and error lines to the Android log under the caller's tag.
 */
public class PlatformLog {

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
