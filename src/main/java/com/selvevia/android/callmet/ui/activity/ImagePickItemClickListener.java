/*
 * Opens the image picker for one grid slot in TransportActivity, limited to one image, and records
 * which slot was tapped.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ImagePickItemClickListener implements AdapterView.OnItemClickListener {
    final TransportActivity activity;

    ImagePickItemClickListener(TransportActivity transportActivity) {
        this.activity = transportActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity.getBaseContext(), LoadImageActivity.class);
        intent.putExtra("maxImageCount", 1);
        // Uses the slot's own title when the activity has a title list, otherwise a generic picker
        // title. The list needs an entry for every position.
        intent.putExtra("title", this.activity.getPictureTitles() != null ? this.activity.getPictureTitles().get(position) : "图片选择");
        this.activity.startActivity(intent);
        // Set in the same call that starts the picker, so the chosen image can later be matched to
        // this slot.
        this.activity.currentIndex = position;
    }
}
