/*
 * Handles the reply to starting payment collection for one order. The loading dialog is shown in
 * onBefore and dismissed both in onAfter and in onResponse. Error code 0 resets
 * LocationTracker.sourceMode to 0, opens the order-done screen with the order id, sets
 * HotlineNumbers.selectedIndex to 1 and finishes the screen. Other replies show the server
 * message.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.express.push.service.LocationTracker;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import app.config2.HotlineNumbers;
import okhttp3.Request;

class ConfirmPaymentCallback extends JsonCallback<HttpResponse> {
    final ConfirmMoneyActivity activity;
    final String orderId;

    ConfirmPaymentCallback(final ConfirmMoneyActivity activity, final String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onBefore(final Request request, final int id) {
        super.onBefore(request, id);
        this.activity.showLoadingDialog();
    }

    @Override
    public void onAfter(final int id) {
        super.onAfter(id);
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(final HttpResponse httpResponse, final int id) {
        LogUtils.logDebug("发起收款返回==--", JSON.toJSONString(httpResponse));
        // Dismissing here closes the dialog before navigation starts; the later call in onAfter
        // repeats it.
        this.activity.dismissLoadingDialog();
        // A null reply is ignored.
        if (httpResponse != null) {
            if (httpResponse.getError() == 0) {
                // This static value is shared, so any code reading sourceMode afterwards sees 0.
                LocationTracker.sourceMode = 0;
                final Intent intent = new Intent(this.activity, OrderDoneActivity.class);
                // The extra key is doneOrderId, not orderId.
                intent.putExtra("doneOrderId", this.orderId);
                this.activity.startActivity(intent);
                HotlineNumbers.selectedIndex = 1;
                this.activity.finish();
            }
            else {
                Toast.makeText(this.activity, httpResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
