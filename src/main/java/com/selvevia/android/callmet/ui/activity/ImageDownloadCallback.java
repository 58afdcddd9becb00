/*
 * Downloads one document image for QualificationActivity into a given directory and file name. It
 * then stores the file path under its slot index in bitmapInfos and refreshes the adapter, with a
 * loading dialog covering the download.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.BitmapInfo;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

class ImageDownloadCallback extends FileCallBack {
    /**
     * The slot the image fills: 0 for the front and 1 for the back, as requested by
     * QualificationInfoCallback.
     */
    final int index;
    final QualificationActivity activity;

    ImageDownloadCallback(QualificationActivity qualificationActivity, String destFileDir, String destFileName, int index) {
        super(destFileDir, destFileName);
        this.activity = qualificationActivity;
        this.index = index;
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        this.activity.showLoadingDialog();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        this.activity.dismissLoadingDialog();
    }

    /**
     * Errors are ignored, so a failed slot keeps whatever entry it had before.
     */
    @Override
    public void onError(Call call, Exception exc, int id) {
    }

    @Override
    public void onResponse(File file, int id) {
        BitmapInfo bitmapInfo = new BitmapInfo();
        bitmapInfo.setZoomPath(file.toString());
        // put replaces any earlier entry for the same index, and the whole map is handed to the
        // adapter again.
        this.activity.bitmapInfos.put(this.index, bitmapInfo);
        this.activity.adapter.setBitmapMap(this.activity.bitmapInfos);
        this.activity.adapter.notifyDataSetChanged();
    }
}
