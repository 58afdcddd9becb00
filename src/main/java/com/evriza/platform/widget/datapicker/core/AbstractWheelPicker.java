/*
 * Vertical wheel view: a drag moves offset directly, clamped to the item range; on lift the
 * measured speed may carry it further, the end is rounded to the nearest item, and a 250 ms
 * decelerating animation eases offset there, driven frame by frame by settleFrame. When the
 * animation ends that item is stored as picked and the listener is told. The adapter calls back
 * into onDataChanged, and subclasses read offset, textSize and itemSpace to draw.
 */
package com.evriza.platform.widget.datapicker.core;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.evriza.platform.widget.datapicker.animation.FloatAnimator;
import com.evriza.platform.widget.datapicker.view.ListWheelAdapter;

/**
 * A vertical wheel of items that the user drags or flings; it settles with one item in the
 * middle and tells its listener which. Subclasses draw the items.
 */
public abstract class AbstractWheelPicker extends View {
	private static final int SETTLE_DURATION = 250;

	protected ListWheelAdapter adapter;
	protected int itemSpace;
	protected int textSize;
	protected int textColor = 0xff333333;
	protected int lineColor = 0xffdddddd;
	protected int lineStrokeWidth;
	protected int visibleItemCount = 5;
	/**
	 * How far the wheel has turned, in pixels: item i is in the middle at i * getItemHeight().
	 */
	protected float offset;

	private OnWheelPickedListener listener;
	private int picked;
	private VelocityTracker velocityTracker;
	private float lastY;
	private final int minFlingVelocity;
	private float fromOffset, toOffset;
	/**
	 * Index the running settle heads for, kept so the last frame can pick it.
	 */
	private int target;
	/**
	 * Only interpolates offset between the two stored ends; redraws are asked for by settleFrame.
	 */
	private final FloatAnimator settleAnimator = new FloatAnimator() {
		@Override
		protected void onProgress(float progress) {
			offset = fromOffset + (toOffset - fromOffset) * progress;
		}
	};
	private final Runnable settleFrame = new Runnable() {
		@Override
		public void run() {
			// The frame redraws before picking, so the final offset is on screen when the listener
			// hears of it.
			boolean running = settleAnimator.advance(SystemClock.uptimeMillis());
			invalidate();
			if (running) {
				postOnAnimation(this);
			} else {
				pick(target);
			}
		}
	};

	public AbstractWheelPicker(Context context) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		itemSpace = (int) (16 * density);
		textSize = (int) (16 * density);
		// At least 1 pixel, so low-density screens still get a visible line.
		lineStrokeWidth = Math.max(1, (int) density);
		minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
		settleAnimator.setDuration(SETTLE_DURATION);
		settleAnimator.setInterpolator(new DecelerateInterpolator());
	}

	/**
	 * Width the items need, without padding.
	 */
	protected abstract int getContentWidth();

	protected final int getItemHeight() {
		// One slot is text height plus gap: at density 2 that is 32 + 32 = 64 px.
		return textSize + itemSpace;
	}

	public void setOnWheelPickedListener(OnWheelPickedListener listener) {
		this.listener = listener;
	}

	public void setAdapter(ListWheelAdapter adapter) {
		this.adapter = adapter;
		adapter.attach(this);
		// A new adapter starts at the first item without telling the listener.
		picked = 0;
		offset = 0;
		requestLayout();
		invalidate();
	}

	/**
	 * The adapter's items changed: an item picked beyond the new end moves to the last item and
	 * is reported.
	 */
	public void onDataChanged() {
		requestLayout();
		invalidate();
		int last = adapter.getCount() - 1;
		// Only a pick past the new end moves; an empty list (last is -1) is left alone, and a
		// running settle is stopped so it cannot pick an index that no longer exists.
		if (last >= 0 && picked > last) {
			settleAnimator.stop();
			removeCallbacks(settleFrame);
			offset = last * getItemHeight();
			pick(last);
		}
	}

	public void setItemSpace(int space) {
		itemSpace = space;
		requestLayout();
	}

	public void setLineColor(int color) {
		lineColor = color;
		invalidate();
	}

	public void setLineStorkeWidth(int width) {
		lineStrokeWidth = width;
		invalidate();
	}

	public void setTextColor(int color) {
		textColor = color;
		invalidate();
	}

	public void setTextSize(int size) {
		textSize = size;
		requestLayout();
	}

	public void setVisibleItemCount(int count) {
		visibleItemCount = count;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for the widest item plus padding and visibleItemCount slots; resolveSize lets the
		// parent's spec cap or replace either.
		setMeasuredDimension(
				resolveSize(getContentWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(getItemHeight() * visibleItemCount, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no items the touch is not consumed, so it goes on to other views.
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			settleAnimator.stop();
			removeCallbacks(settleFrame);
			lastY = event.getY();
			if (getParent() != null) {
				// Keeps a scrolling parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float max = (adapter.getCount() - 1) * getItemHeight();
			// Moving the finger up raises offset; the clamp keeps the middle between the first and
			// last item.
			offset = Math.max(0, Math.min(max, offset + lastY - event.getY()));
			lastY = event.getY();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Units of 1000 give pixels per second; the tracker is released here and a new one
			// obtained on the next touch.
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			// A fling runs on for a quarter of a second of its speed: 2000 px/s turns 500 px more.
			float end = Math.abs(velocity) > minFlingVelocity ? offset - velocity / 4 : offset;
			// Item height 64, offset 150, slow lift: 150 / 64 is about 2.34, which rounds to item
			// 2.
			settle(Math.round(end / getItemHeight()));
			break;
		default:
			break;
		}
		return true;
	}

	private void settle(int index) {
		// Clamped, so a fling past either end stops on the first or last item.
		target = Math.max(0, Math.min(adapter.getCount() - 1, index));
		fromOffset = offset;
		toOffset = target * getItemHeight();
		settleAnimator.restart();
		removeCallbacks(settleFrame);
		// The earlier frame callback is removed first, so only one chain of frames runs.
		postOnAnimation(settleFrame);
	}

	private void pick(int index) {
		picked = index;
		if (listener != null) {
			// getItem reads the list directly, so index has to be inside it.
			listener.onWheelPicked(this, index, adapter.getItem(index));
		}
	}
}
