package com.evriza.platform.widget.pulltorefresh;

/**
 * Turns a fling that runs past an end of a refreshable view's content into a short pull of the
 * header or footer, which then springs back. Touch drags are left to the pull-to-refresh view.
 */
final class OverScrollHelper {

	private OverScrollHelper() {
	}

	static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY,
			int scrollY, boolean isTouchEvent) {
		overScrollBy(view, deltaX, scrollX, deltaY, scrollY, 0, 0, 1.0f, isTouchEvent);
	}

	/**
	 * scrollRange is the content's last scroll position; a target within fuzzyThreshold of an end
	 * does not count, and scale enlarges the pull. Example: scrollY 0 and deltaY -40 at scale 1.5
	 * show 60 pixels of the header.
	 */
	static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY,
			int scrollY, int scrollRange, int fuzzyThreshold, float scale, boolean isTouchEvent) {
		PullToRefreshBase.Mode mode = view.getMode();
		if (isTouchEvent || deltaY == 0 || view.isRefreshing() || !mode.permitsPullToRefresh()) {
			return;
		}
		int target = scrollY + deltaY;
		if (target < -fuzzyThreshold && mode.showHeaderLoadingLayout()) {
			view.setHeaderScroll((int) (scale * target));
			view.smoothScrollTo(0);
		} else if (target > scrollRange + fuzzyThreshold && mode.showFooterLoadingLayout()) {
			view.setHeaderScroll((int) (scale * (target - scrollRange)));
			view.smoothScrollTo(0);
		}
	}
}
