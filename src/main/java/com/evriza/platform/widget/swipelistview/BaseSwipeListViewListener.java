package com.evriza.platform.widget.swipelistview;

/**
 * Events of a SwipeListView; subclasses override the ones they need.
 */
public abstract class BaseSwipeListViewListener {

	/**
	 * A tap on a closed swipe row, with the row's list position (header rows counted).
	 */
	public void onItemClick(int position) {
	}
}
