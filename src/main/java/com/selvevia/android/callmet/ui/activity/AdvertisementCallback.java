/*
 * Handles the home advertisement response. When the server reports error 0, it keeps only the rows
 * that have an image file URL and passes them to the activity's advert dialog. A null response, a
 * nonzero error, no rows, or rows that all lack a file URL show nothing.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;

import com.selvevia.android.callmet.bean.Advertisement;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import java.util.ArrayList;
import java.util.List;

class AdvertisementCallback extends JsonCallback<HttpResponse<Advertisement>> {

    final MainActivity activity;

    AdvertisementCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse<Advertisement> advertisementHttpResponse, int i) {
        if (advertisementHttpResponse != null && advertisementHttpResponse.getError() == 0) {
            List<Advertisement> advertisements = advertisementHttpResponse.getRows();
            if (advertisements == null || advertisements.size() == 0) return;
            List<Advertisement> data = new ArrayList<>();
            for (int j = 0; j < advertisements.size(); j++) {
                Advertisement advertisement = advertisements.get(j);
                // TextUtils.isEmpty counts both null and "" as empty, so a row with either value
                // is dropped.
                if (!TextUtils.isEmpty(advertisement.adFileUrl)) data.add(advertisement);
            }
            if (data.size() > 0) activity.showAdvertDialog(data);
        }
    }
}
