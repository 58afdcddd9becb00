package com.evriza.platform.widget.pulltorefresh;

import com.evriza.platform.widget.stickylistheaders.StickyListHeadersListView;

/**
 * After a failed draw, lays the list out again from its first visible row.
 */
class ScrollRecoveryRunnable implements Runnable {
	final StickyListHeadersListView listView;

	ScrollRecoveryRunnable(StickyListHeadersListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.setSelection(listView.getFirstVisiblePosition());
	}
}
