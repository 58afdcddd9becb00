/*
 * Takes one downloaded licence image file and stores its path in the activity's bitmap map under
 * this callback's index. It then hands the map to the adapter and refreshes the adapter. Errors
 * are ignored, so a failed download leaves its slot as it was.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.BitmapInfo;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

class DrivingLicenceImageCallback extends FileCallBack {
    final DrivingLicenceActivity activity;
    final int index;

    DrivingLicenceImageCallback(DrivingLicenceActivity activity, String destFileDir, String destFileName, int index) {
        super(destFileDir, destFileName);
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(File file, int id) {
        BitmapInfo bitmapInfo = new BitmapInfo();
        bitmapInfo.setZoomPath(file.toString());
        // put replaces any earlier entry for the same index.
        activity.bitmapInfos.put(index, bitmapInfo);
        activity.adapter.setBitmapMap(activity.bitmapInfos);
        activity.adapter.notifyDataSetChanged();
    }
}
