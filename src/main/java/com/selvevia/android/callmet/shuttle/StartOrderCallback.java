/*
 * Handles the server reply to starting an order. On error 0 it calls the panel's onThirdAction
 * with the order id and saves the start time and the current coordinates in SharedPreferences
 * named after that id. It then sets the socket service's channel when a service exists. A failed
 * reply that carries a message is shown as a toast.
 */
package com.selvevia.android.callmet.shuttle;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.OrderInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import okhttp3.Request;

class StartOrderCallback extends JsonCallback<HttpResponse> {

    final ShuttleOrderPanel owner;

    final OrderInfo orderInfo;

    StartOrderCallback(ShuttleOrderPanel panel, OrderInfo orderInfo2) {
        this.owner = panel;
        this.orderInfo = orderInfo2;
    }

    @Override
    public void onAfter(int i) {
        super.onAfter(i);
        this.owner.dismissLoadingDialog();
    }

    @Override
    public void onBefore(Request request, int i) {
        super.onBefore(request, i);
        this.owner.showLoadingDialog();
    }

    @Override
    public void onResponse(HttpResponse httpResponse, int i) {
        LogUtils.logDebug("aaa", JSON.toJSONString(httpResponse));
        if (httpResponse != null && httpResponse.getError() == 0) {
            this.owner.onThirdAction(this.orderInfo.getId());
            SharedPreferences.Editor edit = this.owner.context.getSharedPreferences(this.orderInfo.getId(), Context.MODE_PRIVATE).edit();
            // Saved in milliseconds; OrderLoadCallback later subtracts it from key_end_time and
            // divides by 1000 to get the duration in seconds.
            edit.putLong("key_start_time", System.currentTimeMillis());
            // Latitude and longitude come from the app-wide location in AppManager and are stored
            // as decimal strings under sLatitude and sLongitude.
            edit.putString("sLatitude", "" + AppManager.getInstance().getLocationInfo().getLatitude());
            edit.putString("sLongitude", "" + AppManager.getInstance().getLocationInfo().getLongitude());
            // apply() updates the in-memory preferences at once and writes them to disk in the
            // background.
            edit.apply();
            // The order id becomes the push service's trace channel only when a socket service is
            // available.
            if (this.owner.getSocketService() != null) {
                this.owner.getSocketService().setChannel(this.owner.order.getId());
            }
        } else if (httpResponse != null && httpResponse.getMessage() != null) {
            Toast.makeText(this.owner.context, httpResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
