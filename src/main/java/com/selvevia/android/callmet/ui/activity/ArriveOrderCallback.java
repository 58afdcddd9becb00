/*
 * Handles the server reply to an arrive-at-destination request for one order on the order-state
 * screen. The error path and the response path both start by dismissing the activity's loading
 * indicator. A reply with error code 0 announces arrival by speech, opens the payment invitation
 * screen with the order id and tip, and finishes the current screen. Any other reply either
 * reloads the order details or shows the server message.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.widget.Toast;

import app.tts.SpeechManager;
import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.FeeInfo;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import okhttp3.Call;

class ArriveOrderCallback extends JsonCallback<HttpResponse<FeeInfo>> {
    final OrderStateActivity activity;
    final String orderId;
    /**
     * Tip amount, forwarded to the payment screen as text.
     */
    final int tips;

    ArriveOrderCallback(final OrderStateActivity activity, final String orderId, final int tips) {
        this.activity = activity;
        this.orderId = orderId;
        this.tips = tips;
    }

    @Override
    public void onError(final Call call, final Exception ex, final int id) {
        super.onError(call, ex, id);
        this.activity.dismissLoading();
        // A network failure only shows a fixed toast; no retry is made.
        Toast.makeText(this.activity, "请求数据失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(final HttpResponse<FeeInfo> response, final int id) {
        this.activity.dismissLoading();
        LogUtils.logDebug("结束订单返回==--", JSON.toJSONString(response));
        // A null reply is ignored silently, after the loading indicator is already gone.
        if (response != null) {
            if (response.getError() == 0) {
                SpeechManager.getInstance().speak("您已到达目的地");
                final Intent intent = new Intent(this.activity, InvitePayment.class);
                intent.putExtra("orderId", this.orderId);
                // The tip is sent as a String, so 5 arrives as "5" and must be read with
                // getStringExtra.
                intent.putExtra("tips", String.valueOf(this.tips));
                this.activity.startActivity(intent);
                // Finishing here keeps Back from returning to the order in progress.
                this.activity.finish();
            } else if (response.getMessage() != null) {
                final String message = response.getMessage();
                // A message about the state or naming this order reloads the order instead of showing a toast
                if (message.contains("状态") || message.contains(this.orderId)) {
                    this.activity.loadOrderDetail(this.orderId);
                } else {
                    Toast.makeText(this.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
