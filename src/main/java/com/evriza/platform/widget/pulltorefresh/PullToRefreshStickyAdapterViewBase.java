package com.evriza.platform.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evriza.platform.widget.stickylistheaders.StickyListHeadersAdapter;
import com.evriza.platform.widget.stickylistheaders.StickyListHeadersListView;

/**
 * Pull-to-refresh around a sticky-header list: it is ready to pull from the start when the
 * list's first row is fully in sight at the top, and from the end when its last row is fully in
 * sight at the bottom. An empty list can only be pulled from the start.
 */
public abstract class PullToRefreshStickyAdapterViewBase<T extends StickyListHeadersListView>
		extends PullToRefreshBase<T> {
	private View emptyView;

	public PullToRefreshStickyAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshStickyAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshStickyAdapterViewBase(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshStickyAdapterViewBase(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	public void setAdapter(StickyListHeadersAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}

	/**
	 * Shows emptyView over the list while the list has no rows.
	 */
	public final void setEmptyView(View newEmptyView) {
		FrameLayout wrapper = getRefreshableViewWrapper();
		if (emptyView != null) {
			wrapper.removeView(emptyView);
		}
		if (newEmptyView != null) {
			newEmptyView.setClickable(true);
			ViewParent parent = newEmptyView.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(newEmptyView);
			}
			wrapper.addView(newEmptyView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		if (refreshableView instanceof ExtrasScrollable) {
			((ExtrasScrollable) refreshableView).setEmptyViewInternal(newEmptyView);
		} else {
			refreshableView.setEmptyView(newEmptyView);
		}
		emptyView = newEmptyView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListAdapter adapter = refreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		ListView list = refreshableView.getWrappedList();
		View first = list.getChildAt(0);
		return list.getFirstVisiblePosition() == 0 && first != null
				&& first.getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListAdapter adapter = refreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return false;
		}
		ListView list = refreshableView.getWrappedList();
		View last = list.getChildAt(list.getChildCount() - 1);
		return list.getLastVisiblePosition() == list.getCount() - 1 && last != null
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
