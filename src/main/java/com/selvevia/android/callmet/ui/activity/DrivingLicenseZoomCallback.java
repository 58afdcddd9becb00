/*
 * Downloads a zoomed image file for one list position of DrivingLicenseActivity. When the file
 * arrives, it records the file's path for that position and redraws the activity's adapter.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.BitmapInfo;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

class DrivingLicenseZoomCallback extends FileCallBack {

    final DrivingLicenseActivity activity;
    final int position;

    DrivingLicenseZoomCallback(DrivingLicenseActivity activity, String destFileDir, String destFileName, int position) {
        super(destFileDir, destFileName);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onError(Call call, Exception e, int i) {
    }

    @Override
    public void onResponse(File file, int i) {
        // A fresh BitmapInfo holding only the zoom path replaces whatever entry was stored at this
        // position, and the whole map is handed back to the adapter before the refresh.
        BitmapInfo info2 = new BitmapInfo();
        info2.setZoomPath(file.toString());
        this.activity.bitmapInfos.put(this.position, info2);
        this.activity.adapter.setBitmapMap(this.activity.bitmapInfos);
        this.activity.adapter.notifyDataSetChanged();
    }
}
