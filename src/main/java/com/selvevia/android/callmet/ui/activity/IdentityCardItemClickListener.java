/*
 * Handles taps on a list of identity-card slots. A tap opens the image picker limited to one
 * image, titled from the activity's picture titles for the tapped position, and records that
 * position on the activity.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/*
  * 选择身份证
  * */
class IdentityCardItemClickListener implements AdapterView.OnItemClickListener {

    final IdentityCardActivity activity;

    IdentityCardItemClickListener(IdentityCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.getBaseContext(), LoadImageActivity.class);
        intent.putExtra("maxImageCount", 1);
        // Falls back to the fixed title only when getPictureTitles() is null. A non-null list must
        // hold an entry for every position that can be tapped.
        intent.putExtra("title", activity.getPictureTitles() != null ? activity.getPictureTitles().get(position) : "图片选择");
        activity.startActivity(intent);
        // currentIndex is updated after the picker is started, so the activity knows which slot
        // the next selection belongs to.
        activity.currentIndex = position;
    }
}
