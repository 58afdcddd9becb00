/*
 * Starts SelectionPictureActivity for a result, passing the current crop flag and crop mode as
 * extras.
 */
package com.evriza.platform.widget.crop;

import android.content.Intent;
import android.view.View;

class OpenPictureClickListener implements View.OnClickListener {
    final CropTestActivity activity;

    OpenPictureClickListener(CropTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SelectionPictureActivity.class);
        intent.putExtra("need-crop", activity.cropEnabled);
        intent.putExtra("crop-mode", activity.cropMode);
        // Request code 1024 marks this result when it comes back to the activity's
        // onActivityResult.
        activity.startActivityForResult(intent, 1024);
    }
}
