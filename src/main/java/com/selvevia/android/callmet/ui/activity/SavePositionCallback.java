/*
 * Handles the reply to saving a chosen map place, with the loading dialog shown before the request
 * and hidden after it. A null reply shows a save-failure toast. A reply where zero() holds writes
 * the place title into the shared user info, returns the PoiItem as choosePosition with RESULT_OK
 * and finishes the screen. Any other reply shows the server message.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.services.core.PoiItem;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class SavePositionCallback extends JsonCallback<HttpResponse> {
    final ChoosePositionActivity activity;
    final PoiItem item;

    SavePositionCallback(final ChoosePositionActivity activity, final PoiItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onAfter(final int id) {
        super.onAfter(id);
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onBefore(final Request request, final int id) {
        super.onBefore(request, id);
        this.activity.showLoadingDialog();
    }

    @Override
    public void onResponse(final HttpResponse httpResponse, final int id) {
        if (httpResponse == null) {
            this.activity.showToast("保存失败");
        } else if (httpResponse.zero()) {
            // This writes the new title into the in-memory user info object held by AppManager.
            AppManager.getInstance().getUserInfo().eLocation = this.item.getTitle();
            final Intent intent = new Intent();
            // PoiItem is Parcelable, so it can travel as an intent extra to the caller.
            intent.putExtra("choosePosition", this.item);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        } else {
            this.activity.showToast(httpResponse.getMessage());
        }
    }
}
