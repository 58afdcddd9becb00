/*
 * Click handler that asks the controller to reload; the clicked view itself is not used.
 */
package com.evriza.platform.widget.pulltorefresh;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final ListRefreshController owner;

	ReloadClickListener(ListRefreshController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.reload();
	}
}
