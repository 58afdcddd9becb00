/*
 * Swipe-list version of the adapter click forwarder: it maps a swipe-list click position to a data
 * index and passes that index and its item to the controller.
 */
package com.evriza.platform.widget.pulltorefresh;

import com.evriza.platform.widget.swipelistview.BaseSwipeListViewListener;
import com.evriza.platform.widget.swipelistview.SwipeListView;

class PositionClickListener extends BaseSwipeListViewListener {
	final ListRefreshController owner;
	final SwipeListView listView;

	PositionClickListener(ListRefreshController owner,
			SwipeListView listView) {
		this.owner = owner;
		this.listView = listView;
	}

	@Override
	public void onItemClick(int position) {
		int pos = position;
		// Header views are subtracted so that index 0 is the first data row. Positions on headers
		// or footers fall outside the range check and are ignored.
		if (listView.getHeaderViewsCount() > 0
				|| listView.getFooterViewsCount() > 0) {
			pos -= listView.getHeaderViewsCount();
		}

		if (pos >= 0 && pos < owner.items.size()) {
			owner.onItemClick(pos, owner.items.get(pos));
		}
	}
}
