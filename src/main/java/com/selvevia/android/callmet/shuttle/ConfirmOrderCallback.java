/*
 * Handles the server reply to a request about one order whose data is a FeeInfo. The owning
 * ShuttleOrderPanel shows a loading dialog before the request and dismisses it afterwards. On
 * error 0 the callback opens ConfirmMoneyActivity with the order id as the "orderId" extra and
 * finishes the current screen. Any other error shows the server message as a toast, but only when
 * that message is non-empty.
 */
package com.selvevia.android.callmet.shuttle;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.FeeInfo;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.ui.activity.ConfirmMoneyActivity;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import okhttp3.Request;

class ConfirmOrderCallback extends JsonCallback<HttpResponse<FeeInfo>> {

    final ShuttleOrderPanel owner;

    final String orderId;

    ConfirmOrderCallback(ShuttleOrderPanel panel, String str) {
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
     * The loading dialog is dismissed here and also in onAfter, which runs on failure too.
     */
    @Override
    public void onResponse(HttpResponse<FeeInfo> httpResponse, int i) {
        LogUtils.logDebug("结束订单返回==--", JSON.toJSONString(httpResponse));
        this.owner.dismissLoadingDialog();
        if (httpResponse != null) {
            if (httpResponse.getError() == 0) {
                Intent intent = new Intent(this.owner.context, ConfirmMoneyActivity.class);
                intent.putExtra("orderId", this.orderId);
                // The cast on the next line needs the panel's context to be an Activity; finishing
                // it takes the order screen off the back stack, so returning from
                // ConfirmMoneyActivity does not land on it.
                this.owner.context.startActivity(intent);
                ((Activity) this.owner.context).finish();
            } else if (!TextUtils.isEmpty(httpResponse.getMessage())) {
                Toast.makeText(this.owner.context, httpResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
