/*
 * Handles the reply to reporting arrival at the pickup point for an order. On success it announces
 * the arrival by speech and moves the order to state 4. It also updates the map helper when the
 * map view is in use and refreshes the state view passed in. A rejection whose message mentions a
 * state or this order id reloads the order detail instead of showing the message.
 */
package com.selvevia.android.callmet.ui.activity;

import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.express.push.service.LocationTracker;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import app.tts.SpeechManager;
import okhttp3.Call;

class OrderArrivedCallback extends JsonCallback<HttpResponse> {

    final OrderStateActivity activity;

    final TextView view;

    OrderArrivedCallback(OrderStateActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        activity.showToast("请求数据失败");
        activity.dismissLoading();
    }

    @Override
    public void onResponse(HttpResponse response, int id) {
        // Loading is dismissed before any branch runs, and onError dismisses it separately. A null
        // reply, or one with a null message, does nothing more.
        activity.dismissLoading();
        LogUtils.logDebug("到达上车点==--", JSON.toJSONString(response));
        if (response != null && response.getError() == 0) {
            // When orderInfo.isAppoint() is true, the tracker's static sourceMode is set to 1
            // before the state changes.
            if (activity.orderInfo.isAppoint()) {
                LocationTracker.sourceMode = 1;
            }
            SpeechManager.getInstance().speak("到达上车地点,请等待乘客上车");
            // State 4 is written both to the activity field and to the order, so later view
            // updates read the same value.
            activity.orderState = 4;
            activity.orderInfo.setState(activity.orderState);
            if (activity.useMapView) {
                activity.orderMapHelper.updateOrderState(activity.orderState);
            }
            activity.updateStateView(activity.orderState, view);
        } else if (response != null && response.getMessage() != null) {
            String message = response.getMessage();

            // "状态" means "state". A message containing it, or containing the order id, triggers a
            // fresh detail load rather than a toast.
            if (message.contains("状态") || message.contains(activity.orderId)) {
                activity.loadOrderDetail(activity.orderId);
            } else {
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
