/*
 * Pull listener that starts a controller refresh. A pull-down resets to page 1 with state 100; a
 * pull-up sets state 101.
 */
package com.evriza.platform.widget.pulltorefresh;

import com.evriza.platform.widget.stickylistheaders.StickyListHeadersListView;

class RefreshListener implements
		PullToRefreshBase.OnRefreshListener2<StickyListHeadersListView> {

	final ListRefreshController owner;

	RefreshListener(ListRefreshController owner) {
		this.owner = owner;
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<StickyListHeadersListView> view) {
		// A pull-up while the state is already 101 starts nothing, so repeated pull-up events do
		// not stack requests.
		if (owner.state != 101) {
			owner.state = 101;
			owner.startRefresh();
		}
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<StickyListHeadersListView> view) {
		// A pull-down always restarts from page 1 and clears noMoreData.
		owner.pageNumber = 1;
		owner.noMoreData = false;
		owner.state = 100;
		owner.startRefresh();
	}
}
