/*
 * Records a downloaded document picture in TransportActivity. The saved file's path becomes the
 * zoom path of a new BitmapInfo stored at this position, and the whole map is handed to the
 * adapter and redrawn. A failed download leaves the map unchanged.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.BitmapInfo;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

class RoadPicDownloadCallback extends FileCallBack {
    final TransportActivity activity;
    final int position;

    RoadPicDownloadCallback(TransportActivity activity, String destFileDir,
                            String destFileName, int position) {
        super(destFileDir, destFileName);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(File response, int id) {
        BitmapInfo info = new BitmapInfo();
        info.setZoomPath(response.toString());
        // A later download for the same position replaces the earlier entry.
        activity.bitmapInfos.put(position, info);
        activity.adapter.setBitmapMap(activity.bitmapInfos);
        activity.adapter.notifyDataSetChanged();
    }
}
