/*
 * Handles the reply to starting an order once the passenger has boarded. On success it turns on
 * navigation speech, hides the title-bar right button and announces the destination. It then moves
 * the order to state 5 and refreshes the map helper and the given state view. A rejection whose
 * message names a state or the order id reloads the order detail, and any other message is shown
 * as a toast.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.navi.AMapNavi;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.OrderInfo;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import app.tts.SpeechManager;
import okhttp3.Call;

class OrderStartCallback extends JsonCallback<HttpResponse> {

    final OrderStateActivity activity;

    /**
     * This order supplies the destination that is spoken, while state changes are written to
     * activity.orderInfo.
     */
    final OrderInfo order;

    final TextView view;

    OrderStartCallback(OrderStateActivity activity, OrderInfo order, TextView view) {
        this.activity = activity;
        this.order = order;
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
        LogUtils.logDebug("开始订单==--", JSON.toJSONString(response));
        if (response != null && response.getError() == 0) {
            // Navigation speech is switched on before the announcement below.
            AMapNavi.setTtsPlaying(true);
            activity.tv_bar_right.setVisibility(View.GONE);
            // The spoken text includes the order's end location from getElocation.
            SpeechManager.getInstance().speak("乘客已上车，请提醒乘客系好安全带，现在前往“" + order.getElocation() + "”");
            activity.orderState = 5;
            activity.orderInfo.setState(activity.orderState);
            if (activity.useMapView) {
                activity.orderMapHelper.updateOrderState(activity.orderState);
                activity.dismissLoading();
            }
            activity.updateStateView(activity.orderState, view);
        } else if (response != null && response.getMessage() != null) {
            String message = response.getMessage();

            // "状态" means "state". Such a message, or one containing the order id, reloads the
            // detail instead of showing a toast.
            if (message.contains("状态") || message.contains(activity.orderId)) {
                activity.loadOrderDetail(activity.orderId);
            } else {
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
