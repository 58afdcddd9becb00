/*
 * Runnable that starts a controller page request. Without a request URL it only shows status 106.
 * If the item list is null or empty, it shows 107 before requesting.
 */
package com.evriza.platform.widget.pulltorefresh;

import android.text.TextUtils;

import java.util.List;

class RefreshTask implements Runnable {

	final ListRefreshController owner;

	RefreshTask(ListRefreshController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		if (TextUtils.isEmpty(owner.requestUrl)) {
			owner.showStatus(106);
			return;
		}

		List items = owner.items;
		if (items == null || items.size() == 0) {
			owner.showStatus(107);
		}

		owner.requestPage();
	}
}
