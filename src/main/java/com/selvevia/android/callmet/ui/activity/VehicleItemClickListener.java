/*
 * Starts the single-image picker for a tapped vehicle picture slot, titled with that slot's
 * pictureTitles entry. Before the launch, it records the slot as selected and marks the pictures
 * as not yet loaded.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class VehicleItemClickListener implements AdapterView.OnItemClickListener {
    final VehicleActivity activity;

    VehicleItemClickListener(VehicleActivity vehicleActivity) {
        this.activity = vehicleActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        this.activity.selectedIndex = i;
        this.activity.picturesLoaded = false;
        Intent intent = new Intent(this.activity.getBaseContext(), LoadImageActivity.class);
        intent.putExtra("title", (String) this.activity.pictureTitles.get(i));
        intent.putExtra("maxImageCount", 1);
        // The pending code matches the request code passed below, and the broadcast receiver
        // checks for this value before it applies a picture.
        this.activity.pendingCount = 4372;
        this.activity.startActivityForResult(intent, 4372);
    }
}
