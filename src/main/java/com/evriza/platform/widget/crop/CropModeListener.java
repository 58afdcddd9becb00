/*
 * Copies the crop mode chosen in a radio group into the activity's cropMode field, which
 * OpenPictureClickListener later sends as an extra.
 */
package com.evriza.platform.widget.crop;

import android.widget.RadioGroup;
import com.evriza.platform.ViewIds;

class CropModeListener implements RadioGroup.OnCheckedChangeListener {

    final CropTestActivity activity;

    CropModeListener(CropTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 1: simple crop, 2: enhanced crop
        if (checkedId == ViewIds.simple_crop) {
            activity.cropMode = 1;
        } else if (checkedId == ViewIds.enhance_crop) {
            // Any other checked id leaves cropMode as it was, including -1 when the group is
            // cleared.
            activity.cropMode = 2;
        }
    }
}
