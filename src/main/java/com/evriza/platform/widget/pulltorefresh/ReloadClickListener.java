package com.evriza.platform.widget.pulltorefresh;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final ListRefreshController owner;

	ReloadClickListener(ListRefreshController this$0) {
		owner = this$0;
	}

	@Override
	public void onClick(View v) {
		// Every click asks the owner to reload.
		owner.reload();
	}
}
