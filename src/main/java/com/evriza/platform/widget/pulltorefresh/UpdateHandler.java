package com.evriza.platform.widget.pulltorefresh;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

	final ListRefreshController owner;

	UpdateHandler(ListRefreshController owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {

		// State 100 clears the items first, so its result replaces the list instead of adding to
		// it.
		if (100 == owner.state) {
			owner.items.clear();
		}

		if (msg.obj != null) {
			owner.parseResponse(msg.obj.toString());
		} else {
			// A message without obj (an empty page) adds no rows: the rows already loaded stay,
			// and an empty list shows its empty view.
			owner.setItems(null);
			owner.showEmptyView();
		}

	}
}
