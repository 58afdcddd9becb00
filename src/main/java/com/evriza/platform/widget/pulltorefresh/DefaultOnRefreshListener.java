package com.evriza.platform.widget.pulltorefresh;

import android.webkit.WebView;

/**
 * A pull on a web view reloads its page.
 */
class DefaultOnRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		refreshView.getRefreshableView().reload();
	}
}
