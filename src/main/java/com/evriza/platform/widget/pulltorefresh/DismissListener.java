package com.evriza.platform.widget.pulltorefresh;

class DismissListener extends b.d.a.b_2 {
	final ListRefreshController owner;
	final int position;

	DismissListener(ListRefreshController this$0, int position) {
		owner = this$0;
		this.position = position;
	}

	@Override
	public void d(b.d.a.a_2 animation) {
		// Removes the item at the position captured when this listener was created.
		owner.removeItem(position);
	}
}
