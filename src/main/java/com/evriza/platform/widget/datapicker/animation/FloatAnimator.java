/*
 * Runs a hand-driven animation: restart arms it, then each advance call with a clock time turns
 * the elapsed share of duration into a 0 to 1 fraction, optionally interpolates it, and passes it
 * to onProgress until the duration has passed.
 */
package com.evriza.platform.widget.datapicker.animation;

import android.view.animation.Interpolator;

public abstract class FloatAnimator {
	private int duration;
	private Interpolator interpolator;
	/**
	 * -2 means stopped and -1 means armed; advance then takes its first time argument as the
	 * start.
	 */
	private long startTime = -2L;
	
	public static float clamp(float value, float min, float max) {
		if (value > max) {
			return max;
		}
		if (value < min) {
			return min;
		}
		return value;
	}
	
	public synchronized boolean advance(long time) {
		if (startTime == -2L) {
			return false;
		}
		if (startTime == -1L) {
			startTime = time;
		}
		int delta = (int) (time - startTime);
		float fraction = clamp((float) delta / duration, 0.0F, 1.0F);
		onProgress(interpolator != null ? interpolator.getInterpolation(fraction) : fraction);
		if (delta >= duration) {
			startTime = -2L;
		}
		return startTime != -2L;
	}

	public synchronized void restart() {
		startTime = -1L;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public synchronized void stop() {
		startTime = -2L;
	}
	
	protected abstract void onProgress(float progress);
}
