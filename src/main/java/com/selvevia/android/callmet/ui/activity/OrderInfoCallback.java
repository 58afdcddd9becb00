/*
 * Fetches order info for InvitePayment under a loading dialog and shows the order's tip amount in
 * tipsView.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.OrderInfo;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class OrderInfoCallback extends JsonCallback<HttpResponse<OrderInfo>> {
    final InvitePayment payment;

    OrderInfoCallback(InvitePayment invitePayment) {
        this.payment = invitePayment;
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        this.payment.showLoadingDialog();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        this.payment.dismissLoadingDialog();
    }

    @Override
    public void onResponse(HttpResponse<OrderInfo> response, int id) {
        OrderInfo data;
        // Needs a non-null response, error 0 and non-null data. Any other case leaves tipsView
        // unchanged and shows no message.
        if (response != null && response.getError() == 0 && (data = response.getData()) != null) {
            // Adding "" turns the int into text, so setText does not treat it as a resource id.
            this.payment.tipsView.setText(data.getIntTip() + "");
        }
    }
}
