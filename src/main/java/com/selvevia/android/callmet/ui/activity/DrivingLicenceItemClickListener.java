/*
 * Opens the image picker for a tapped licence photo slot with a limit of one image, then records
 * the tapped position on the activity.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DrivingLicenceItemClickListener implements AdapterView.OnItemClickListener {
    final DrivingLicenceActivity activity;

    DrivingLicenceItemClickListener(DrivingLicenceActivity drivingLicenceActivity) {
        this.activity = drivingLicenceActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        Intent intent = new Intent(this.activity.getBaseContext(), LoadImageActivity.class);
        intent.putExtra("maxImageCount", 1);
        // Uses the generic picture-selection title when the activity has no title list; when a
        // list exists, position i must be within it.
        intent.putExtra("title", this.activity.getPictureTitles() != null ? this.activity.getPictureTitles().get(i) : "图片选择");
        this.activity.startActivity(intent);
        // The tapped position is stored on the activity after the picker launch is requested.
        this.activity.currentIndex = i;
    }
}
