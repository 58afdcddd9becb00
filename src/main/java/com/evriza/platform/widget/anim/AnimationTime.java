package com.evriza.platform.widget.anim;

import android.os.SystemClock;

/**
 * The clock animations are calculated against.
 */
public class AnimationTime {
	public static long get() {
		return SystemClock.uptimeMillis();
	}
}
