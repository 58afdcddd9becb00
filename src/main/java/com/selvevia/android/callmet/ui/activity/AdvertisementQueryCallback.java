/*
 * Decides what to do with a splash ad query reply, using only its first row. An empty or unusable
 * reply clears the cached splash ad. A reply naming a file already cached only updates the stored
 * record. Anything else starts a download.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.Advertisement;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;

final class AdvertisementQueryCallback extends
        JsonCallback<HttpResponse<Advertisement>> {
    final Context context;

    AdvertisementQueryCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
    }

    @Override
    public void onResponse(HttpResponse<Advertisement> response, int id) {
        // No rows means there is no current ad, so the splash ad is cleared and its cached record
        // set to null.
        if (null == response || null == response.getRows() || response.getRows().isEmpty()) {
            AdHelper.clearSplashAd(context);
            AdHelper.saveToCache(context, "ad_splash_data", null);
            return;
        }
        Advertisement advertisement = response.getRows().get(0);
        if (advertisement == null || TextUtils.isEmpty(advertisement.adFileUrl)) {
            AdHelper.clearSplashAd(context);
            AdHelper.saveToCache(context, "ad_splash_data", null);
            return;
        }
        Advertisement cached = AdHelper.loadAd(context, "ad_splash_data");
        // The download is skipped only when the cached record's file exists and its URL equals the
        // new one. For example, the same adFileUrl on both keeps the file but stores the new ad's
        // other fields.
        if (cached != null && AdHelper.isAdFileCached(context, cached.adFileUrl)
                && TextUtils.equals(cached.adFileUrl, advertisement.adFileUrl)) {
            AdHelper.saveToCache(context, "ad_splash_data", JSON.toJSONString(advertisement));
            return;
        }
        // The application context, not this callback's own, is passed on together with the
        // previously cached record.
        AdHelper.downloadAd(context.getApplicationContext(), advertisement, cached);
    }
}
