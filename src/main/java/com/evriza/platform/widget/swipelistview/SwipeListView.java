package com.evriza.platform.widget.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;

import com.evriza.platform.ViewIds;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * ListView whose swipe rows (rows holding a swipe_front view over a swipe_back view) open by
 * sliding the front view to the left, so that offsetLeft pixels of it stay in sight and the back
 * shows beside them. Rows open and close through toggleItem only: the platform's lists use swipe
 * mode 0 (no swiping by touch) and no opening by long press, so there is no gesture handling.
 */
public class SwipeListView extends ListView {
	private final SparseBooleanArray opened = new SparseBooleanArray();
	private float offsetLeft;
	private int animationTime = 200;
	private BaseSwipeListViewListener swipeListViewListener;

	public SwipeListView(Context context) {
		super(context);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 0 is the only mode here: rows open through toggleItem, not by touch.
	 */
	public void setSwipeMode(int swipeMode) {
	}

	/**
	 * 0 (reveal the back view) is the only action here.
	 */
	public void setSwipeActionLeft(int swipeActionLeft) {
	}

	public void setOffsetLeft(float offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	public void setAnimationTime(int animationTime) {
		this.animationTime = animationTime;
	}

	/**
	 * false is the only choice here: a long press does not open a row.
	 */
	public void setSwipeOpenOnLongPress(boolean swipeOpenOnLongPress) {
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		swipeListViewListener = listener;
	}

	public boolean isItemToggled(int position) {
		return opened.get(position);
	}

	/**
	 * Opens a closed swipe row or closes an open one, sliding its front view if it is on screen.
	 */
	public void toggleItem(int position) {
		opened.put(position, !opened.get(position));
		View row = getChildAt(position - getFirstVisiblePosition());
		View front = row == null ? null : row.findViewById(ViewIds.swipe_front);
		if (front != null) {
			ViewPropertyAnimator.animate(front).translationX(frontOffset(row, position))
					.setDuration(animationTime);
		}
	}

	/**
	 * Example: a 720 px row with offsetLeft 580 moves its front 140 px to the left when open.
	 */
	private float frontOffset(View row, int position) {
		return opened.get(position) ? offsetLeft - row.getWidth() : 0;
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		// Swipe rows report to the swipe listener, and a tap on an open one only closes it; plain
		// rows go to the item click listener.
		if (view != null && view.findViewById(ViewIds.swipe_front) != null) {
			if (opened.get(position)) {
				toggleItem(position);
			} else if (swipeListViewListener != null) {
				swipeListViewListener.onItemClick(position);
			}
			return true;
		}
		return super.performItemClick(view, position, id);
	}

	@Override
	protected void handleDataChanged() {
		// Positions move with the data, so every row closes.
		opened.clear();
		super.handleDataChanged();
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// Recycled rows take the open state of the position they now show.
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			View front = row.findViewById(ViewIds.swipe_front);
			if (front != null) {
				front.setTranslationX(frontOffset(row, getFirstVisiblePosition() + i));
			}
		}
	}
}
