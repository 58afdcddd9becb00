/*
 * Click handler bound to one adapter position. A click toggles that position's selection in the
 * activity that owns the adapter.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;

class LoadImageClickListener implements View.OnClickListener {

    final LoadImageActivity.ImageAdapter imageSlot;

    final int position;

    LoadImageClickListener(LoadImageActivity.ImageAdapter imageSlot, int position) {
        this.imageSlot = imageSlot;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        imageSlot.activity.toggleSelect(position);
    }

}
