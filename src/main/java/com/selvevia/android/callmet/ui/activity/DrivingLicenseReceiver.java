/*
 * Receives picked images for DrivingLicenseActivity and stores the first one in one of its two
 * image maps. The map is chosen by the activity's type. Type 0 puts the image under currentIndex
 * in bitmapInfos, reports it through onPictureSelected and refreshes the main adapter. Type 1 puts
 * it under selectedIndex in selectedBitmapInfos and refreshes secondaryAdapter. A null intent, a
 * missing or empty list, or any other type changes nothing.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Context;
import android.content.Intent;

import lib.core.base.common.callback.ReceiveCallback;

import com.selvevia.android.callmet.bean.BitmapInfo;

import java.util.List;

class DrivingLicenseReceiver implements ReceiveCallback {
    final DrivingLicenseActivity activity;

    DrivingLicenseReceiver(DrivingLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Unchecked cast of the "data" extra; only the first element is ever used.
        List<BitmapInfo> receiveData = (List<BitmapInfo>) intent.getSerializableExtra("data");
        // 接受的数据
        if (receiveData != null && receiveData.size() > 0) {
            if (activity.type == 0) {
                activity.setBitmapInfo(receiveData.get(0));
                activity.bitmapInfos.put(activity.currentIndex, activity.getBitmapInfo());
                // Type 0 keeps the picture in the activity's current field and the map, then tells
                // the activity before the adapter refreshes.
                activity.onPictureSelected(activity.getBitmapInfo(), activity.currentIndex);
                activity.adapter.setBitmapMap(activity.bitmapInfos);
                activity.adapter.notifyDataSetChanged();
            } else if (activity.type == 1) {
                activity.selectedBitmapInfo = receiveData.get(0);
                activity.selectedBitmapInfos.put(activity.selectedIndex, activity.selectedBitmapInfo);
                activity.secondaryAdapter.setBitmapMap(activity.selectedBitmapInfos);
                activity.secondaryAdapter.notifyDataSetChanged();
            }
        }
    }
}
