package com.evriza.platform.util;

import android.app.Activity;
import android.content.Context;

/**
 * Usage analytics of pages and named events. No analytics service is reachable here, so each
 * page view and event goes to the log.
 */
public class EventTracker {
	private static final String TAG = "EventTracker";

	/**
	 * The page is left (onPause).
	 */
	public static void onPageEnd(Activity activity) {
		PlatformLog.debug(TAG, "page end " + activity.getClass().getSimpleName());
	}

	/**
	 * The page is shown (onResume).
	 */
	public static void onPageStart(Activity activity) {
		PlatformLog.debug(TAG, "page start " + activity.getClass().getSimpleName());
	}

	public static void trackEvent(Context context, String eventId) {
		PlatformLog.debug(TAG, "event " + eventId);
	}
}
