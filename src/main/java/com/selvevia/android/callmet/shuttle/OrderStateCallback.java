/*
 * Loads an order's current state from the server into the owning ShuttleOrderPanel, with the
 * panel's loading dialog shown for the length of the request. On error 0 the returned OrderInfo
 * replaces the panel's order and its state becomes the panel's currentStep. The route and the
 * markers are then redrawn for that step, and finally the panel's onFirstAction runs with the
 * order id.
 */
package com.selvevia.android.callmet.shuttle;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.OrderInfo;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import okhttp3.Request;

class OrderStateCallback extends JsonCallback<HttpResponse<OrderInfo>> {

    final ShuttleOrderPanel owner;

    final String orderId;

    OrderStateCallback(ShuttleOrderPanel panel, String str) {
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

    @Override
    public void onResponse(HttpResponse<OrderInfo> httpResponse, int i) {
        LogUtils.logDebug("aaa", JSON.toJSONString(httpResponse));
        if (httpResponse != null && httpResponse.getError() == 0) {
            // The order is assigned before the null check, so a reply without data leaves the
            // panel's order null and skips every later step.
            this.owner.order = httpResponse.getData();
            ShuttleOrderPanel panel = this.owner;
            OrderInfo orderInfo = panel.order;
            if (orderInfo != null) {
                // currentStep is set first because the route and marker updates both read it.
                // onFirstAction runs last, after the map reflects the new state.
                panel.currentStep = orderInfo.getState();
                this.owner.updateRoutePoints(this.owner.currentStep);
                this.owner.updateMarkersForState(this.owner.currentStep);
                this.owner.onFirstAction(this.orderId);
            }
        }
    }
}
