/*
 * Handles the server reply to a request made for one order on behalf of a ShuttleOrderPanel. The
 * panel shows its loading dialog before the request and hides it afterwards. A reply with error 0
 * hands the order id back to the panel's onSecondAction, and any other reply that carries a
 * message shows that message as a toast.
 */
package com.selvevia.android.callmet.shuttle;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import okhttp3.Request;

class CancelOrderCallback extends JsonCallback<HttpResponse> {

    final ShuttleOrderPanel owner;

    /**
     * Order id captured when the callback is built; it is the id passed to onSecondAction on
     * success.
     */
    final String orderId;

    CancelOrderCallback(ShuttleOrderPanel panel, String str) {
        this.owner = panel;
        this.orderId = str;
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

    /**
     * On error 0 the owner moves on to its next step. Otherwise the server message is shown if
     * present. A null response does nothing.
     */
    @Override
    public void onResponse(HttpResponse httpResponse, int i) {
        LogUtils.logDebug("aaa", JSON.toJSONString(httpResponse));
        if (httpResponse != null && httpResponse.getError() == 0) {
            this.owner.onSecondAction(this.orderId);
        } else if (httpResponse != null && httpResponse.getMessage() != null) {
            Toast.makeText(this.owner.context, httpResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
