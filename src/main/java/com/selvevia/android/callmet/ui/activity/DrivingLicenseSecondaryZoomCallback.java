/*
 * Download callback for one vehicle photo. The library writes the file to the given directory and
 * name, and onResponse records its path at the cell position passed in.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.BitmapInfo;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * Same flow as DrivingLicenseZoomCallback, but writes to selectedBitmapInfos and refreshes
 * secondaryAdapter.
 */
class DrivingLicenseSecondaryZoomCallback extends FileCallBack {

    final DrivingLicenseActivity activity;
    final int position;

    /**
     * A failed download leaves the cell as it was and shows nothing.
     */
    @Override
    public void onError(Call call, Exception e, int i) {
    }

    @Override
    public void onResponse(File file, int i) {
        BitmapInfo bi = new BitmapInfo();
        // A new BitmapInfo replaces any earlier entry at position.
        bi.setZoomPath(file.toString());
        this.activity.selectedBitmapInfos.put(position, bi);
        // The same map is handed back to the adapter before redrawing, so position 1, for example,
        // fills the second vehicle cell.
        this.activity.secondaryAdapter.setBitmapMap(this.activity.selectedBitmapInfos);
        this.activity.secondaryAdapter.notifyDataSetChanged();
    }

    DrivingLicenseSecondaryZoomCallback(DrivingLicenseActivity activity, String destFileDir, String destFileName, int position) {
        super(destFileDir, destFileName);
        this.activity = activity;
        this.position = position;
    }
}
