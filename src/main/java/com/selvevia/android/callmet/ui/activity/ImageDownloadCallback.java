package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.BitmapInfo;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Downloads one document image, passing directory and file name to FileCallBack. The result goes
 * into the image grid at index.
 */
class ImageDownloadCallback extends FileCallBack {
    final int index;
    final QualificationActivity activity;

    ImageDownloadCallback(QualificationActivity qualificationActivity, String str, String str2, int i2) {
        super(str, str2);
        this.activity = qualificationActivity;
        this.index = i2;
    }

    @Override
    public void onBefore(Request request, int i2) {
        super.onBefore(request, i2);
        this.activity.showLoadingDialog();
    }

    @Override
    public void onAfter(int i2) {
        super.onAfter(i2);
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onError(Call call, Exception exc, int i2) {
    }

    @Override
    public void onResponse(File file, int i2) {
        BitmapInfo bitmapInfo = new BitmapInfo();
        bitmapInfo.setZoomPath(file.toString());
        // put replaces any entry already at this index. The whole collection is handed to the
        // adapter before the grid redraws.
        this.activity.bitmapInfos.put(this.index, bitmapInfo);
        this.activity.adapter.setBitmapMap(this.activity.bitmapInfos);
        this.activity.adapter.notifyDataSetChanged();
    }
}
