/*
 * Downloads one identity document image to a file. On success it stores the file path as the zoom
 * path of a new BitmapInfo in the activity's bitmapInfos, under this callback's slot position,
 * then hands the whole map to the adapter and refreshes it. Download errors are ignored, so a
 * failed slot keeps whatever entry it had.
 */
package com.selvevia.android.callmet.ui.activity;

import android.util.Log;

import com.selvevia.android.callmet.bean.BitmapInfo;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

class IdentityBitmapCallback extends FileCallBack {

    final IdentityCardActivity activity;
    final int position;

    IdentityBitmapCallback(IdentityCardActivity activity, String destFileDir, String destFileName, int position) {
        super(destFileDir, destFileName);
        this.activity = activity;
        this.position = position;
    }

    public void onError(Call call, Exception e, int id) {
    }

    public void onResponse(File response, int id) {
        Log.e("tgl===", "onResponse");
        BitmapInfo info = new BitmapInfo();
        info.setZoomPath(response.toString());
        this.activity.bitmapInfos.put(this.position, info);
        this.activity.adapter.setBitmapMap(this.activity.bitmapInfos);
        this.activity.adapter.notifyDataSetChanged();
    }
}
