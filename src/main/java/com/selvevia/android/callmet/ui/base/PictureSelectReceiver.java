/*
 * Handles the picture-selection broadcast: it takes the first BitmapInfo from the list under
 * "data", stores it in the slot at currentIndex, notifies the subclass and refreshes the grid.
 */
package com.selvevia.android.callmet.ui.base;

import android.content.Context;
import android.content.Intent;

import com.selvevia.android.callmet.bean.BitmapInfo;

import java.util.List;

import lib.core.base.common.callback.ReceiveCallback;

class PictureSelectReceiver implements ReceiveCallback {

    final IDBaseActivity activity;

    PictureSelectReceiver(IDBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        List<BitmapInfo> list = (List<BitmapInfo>) intent.getSerializableExtra("data");
        // A missing or empty list leaves the activity unchanged, and items after the first are
        // ignored.
        if (list != null && list.size() > 0) {
            activity.bitmapInfo = list.get(0);
            // Replaces any picture already stored in that slot.
            activity.bitmapInfos.put(activity.currentIndex, activity.bitmapInfo);
            activity.onPictureSelected(activity.bitmapInfo, activity.currentIndex);
            // Setting the map again keeps the adapter pointing at the activity's current map
            // before the redraw.
            activity.adapter.setBitmapMap(activity.bitmapInfos);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
