/*
 * Click handler for one row's image: it toggles the row in the swipe list, then asks the
 * controller to redraw the image from the row's new toggled state.
 */
package com.evriza.platform.widget.pulltorefresh;

import android.view.View;
import android.widget.ImageView;

import com.evriza.platform.widget.swipelistview.SwipeListView;

class DeleteClickListener implements View.OnClickListener {

	final ListRefreshController owner;
	final SwipeListView listView;
	final int position;
	final ImageView imageView;

	DeleteClickListener(ListRefreshController owner,
			SwipeListView listView, int position, ImageView imageView) {
		this.owner = owner;
		this.listView = listView;
		this.position = position;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {
		// The toggle must come first so that isItemToggled below reads the state after this click.
		listView.toggleItem(position);
		owner.updateImageState(imageView,
				listView.isItemToggled(position));
	}
}
