/*
 * Opens LoadImageActivity to pick a single image for the tapped grid cell and records the tapped
 * position in the activity's currentIndex.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ImageItemClickListener implements AdapterView.OnItemClickListener {

    final QualificationActivity activity;

    ImageItemClickListener(QualificationActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.getBaseContext(), LoadImageActivity.class);
        intent.putExtra("maxImageCount", 1);
        String s;
        // Each cell's title is read from getPictureTitles by position, so a non-null list needs an
        // entry for every cell; a null list falls back to 图片选择.
        if (activity.getPictureTitles() != null) {
            s = activity.getPictureTitles().get(position);
        } else {
            s = "图片选择";
        }
        intent.putExtra("title", s);
        activity.startActivity(intent);
        activity.currentIndex = position;
    }
}
