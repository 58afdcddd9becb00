package com.evriza.platform.util;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * Touch analytics: the touches of a page between its resume and its pause, per environment
 * (EnvType). No analytics service is reachable here, so the count of each page's touches goes to
 * the log when the page pauses.
 */
public class TouchTracker {
	private static final String TAG = "TouchTracker";
	private static int touches;

	/**
	 * One touch event on the page; only the downs are counted.
	 */
	public static void onTouch(Activity activity, MotionEvent event, int env) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touches++;
		}
	}

	/**
	 * The page pauses.
	 */
	public static void onPause(Activity activity, int env) {
		PlatformLog.debug(TAG, activity.getClass().getSimpleName() + " env " + env + " touches " + touches);
	}

	/**
	 * The page resumes: its count starts over.
	 */
	public static void onResume(Activity activity, Integer env) {
		touches = 0;
	}
}
