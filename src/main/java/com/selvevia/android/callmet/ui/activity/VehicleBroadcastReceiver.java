/*
 * Receives the pictures picked for the vehicle screen and puts the first one into the slot chosen
 * by the item click. The picture is applied only when the list is non-empty, the pending code is
 * 4372 and the adapter exists; then the picture map is pushed to the adapter and the grid is
 * refreshed.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Context;
import android.content.Intent;

import lib.core.base.common.callback.ReceiveCallback;

import java.util.List;

class VehicleBroadcastReceiver implements ReceiveCallback {
    final VehicleActivity activity;

    VehicleBroadcastReceiver(VehicleActivity vehicleActivity) {
        this.activity = vehicleActivity;
    }

    public void onReceive(Context context, Intent data) {
        if (data == null) {
            return;
        }
        // selectedPictures is replaced even when the extra is missing, in which case it becomes
        // null.
        this.activity.selectedPictures = (List) data.getSerializableExtra("data");
        if (!(this.activity.selectedPictures == null || this.activity.selectedPictures.size() <= 0 || this.activity.pendingCount != 4372 || this.activity.pictureAdapter == null)) {
            this.activity.pictureInfos.put(this.activity.selectedIndex, this.activity.selectedPictures.get(0));
            this.activity.pictureAdapter.setBitmapInfos(this.activity.pictureInfos);
            this.activity.pictureAdapter.notifyDataSetChanged();
        }
        // Any intent that is not null sets picturesLoaded, whether or not a picture was applied.
        this.activity.picturesLoaded = true;
    }
}
