/*
 * Turns an adapter item click into a call to the controller's onItemClick, passing a data index
 * and the matching element of the controller's items list.
 */
package com.evriza.platform.widget.pulltorefresh;

import android.view.View;
import android.widget.AdapterView;

import com.evriza.platform.widget.swipelistview.SwipeListView;

class ItemClickForwarder implements AdapterView.OnItemClickListener {

	final ListRefreshController owner;
	final SwipeListView listView;

	ItemClickForwarder(ListRefreshController owner, SwipeListView listView) {
		this.owner = owner;
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int pos = position;
		// Header views take the first adapter positions, so their count is subtracted: with one
		// header, adapter position 3 becomes index 2. When there are footers but no headers, the
		// count subtracted is zero.
		if (listView.getHeaderViewsCount() > 0
				|| listView.getFooterViewsCount() > 0) {
			pos -= listView.getHeaderViewsCount();
		}

		// Clicks on a header (negative index) or a footer (index at or past the list size) are
		// dropped.
		if (pos >= 0 && pos < owner.items.size()) {
			owner.onItemClick(pos, owner.items.get(pos));
		}
	}
}
