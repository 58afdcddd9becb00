package com.evriza.platform.widget.anim;

import android.view.animation.Interpolator;

/**
 * A time-based animation driven by the frames that draw it: each frame calls
 * {@link #calculate(long)} with the frame time, which hands the (interpolated) progress 0..1 to
 * {@link #onCalculate(float)}. The first frame after {@link #start()} is time 0.
 */
public abstract class Animation {
	private static final long NO_ANIMATION = -1;
	private static final long ANIMATION_START = -2;

	private long startTime = NO_ANIMATION;
	private int duration;
	private Interpolator interpolator;

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void start() {
		startTime = ANIMATION_START;
	}

	public void forceStop() {
		startTime = NO_ANIMATION;
	}

	/**
	 * Returns true while the animation still runs after this frame.
	 */
	public boolean calculate(long currentTimeMillis) {
		if (startTime == NO_ANIMATION) {
			return false;
		}
		if (startTime == ANIMATION_START) {
			startTime = currentTimeMillis;
		}
		long elapsed = currentTimeMillis - startTime;
		float progress = duration <= 0 ? 1f : Math.max(0f, Math.min(1f, (float) elapsed / duration));
		onCalculate(interpolator != null ? interpolator.getInterpolation(progress) : progress);
		if (elapsed >= duration) {
			startTime = NO_ANIMATION;
		}
		return startTime != NO_ANIMATION;
	}

	protected abstract void onCalculate(float progress);
}
