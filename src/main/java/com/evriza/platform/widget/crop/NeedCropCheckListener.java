/*
 * Copies a checkbox into the activity's cropEnabled flag and shows the crop-mode radio group only
 * while cropping is enabled.
 */
package com.evriza.platform.widget.crop;

import android.view.View;
import android.widget.CompoundButton;

class NeedCropCheckListener implements CompoundButton.OnCheckedChangeListener {

    final CropTestActivity activity;

    NeedCropCheckListener(CropTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        activity.cropEnabled = isChecked;
        if (activity.cropEnabled) {
            activity.cropModeGroup.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the group's space in the layout, so nothing below it moves. The
            // selected cropMode is kept while the group is hidden.
            activity.cropModeGroup.setVisibility(View.INVISIBLE);
        }
    }
}
