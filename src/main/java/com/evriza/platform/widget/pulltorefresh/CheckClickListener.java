/*
 * Click handler bound to one list position; it closes that row in the controller, and only when
 * the controller reports the row as open.
 */
package com.evriza.platform.widget.pulltorefresh;

import android.view.View;

class CheckClickListener implements View.OnClickListener {

	final ListRefreshController owner;
	final int position;

	CheckClickListener(ListRefreshController owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (owner.isItemOpen(position))
			owner.closeItem(position);
	}
}
