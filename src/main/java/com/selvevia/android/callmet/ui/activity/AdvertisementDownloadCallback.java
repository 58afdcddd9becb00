/*
 * Saves the downloaded splash ad file to the directory and name given at construction. On success
 * it clears the previous splash ad and stores this advertisement's JSON under the splash cache
 * key.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.Advertisement;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

final class AdvertisementDownloadCallback extends FileCallBack {
    final Context context;
    final Advertisement advertisement;

    AdvertisementDownloadCallback(String destFileDir, String destFileName, Context context, Advertisement advertisement) {
        super(destFileDir, destFileName);
        this.context = context;
        this.advertisement = advertisement;
    }

    @Override
    public void onResponse(File response, int id) {
        AdHelper.clearSplashAd(context);
        AdHelper.saveToCache(context, "ad_splash_data",
                JSON.toJSONString(advertisement));
    }

    /**
     * A failed download does nothing here, so the cache is left as it was.
     */
    @Override
    public void onError(Call call, Exception e, int id) {
    }
}
