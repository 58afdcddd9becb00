/*
 * Handles the server reply to a cancellation-order request from CancellationOrderActivity, showing
 * the activity's loading dialog in onBefore and dismissing it in onAfter. A null reply shows a
 * failure toast, a reply whose zero() check passes opens the activity's reminder dialog with the
 * trip's appeal details, and any other reply toasts the server's message.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class CancellationOrderCallback extends JsonCallback<HttpResponse> {
    final CancellationOrderActivity activity;

    CancellationOrderCallback(CancellationOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        this.activity.showLoadingDialog();
    }

    @Override
    public void onResponse(HttpResponse response, int id) {
        if (response == null) {
            this.activity.showToast("请求失败");
        } else if (response.zero()) {
            // Reads the trip's number, appeal note and appeal phone from activity.tripItem, so
            // tripItem must be set before this request is sent.
            CancellationOrderActivity.showReminderDialog(this.activity, "立即联系申诉专员专线", "申诉订单号：" + this.activity.tripItem.no, this.activity.tripItem.appealNote, this.activity.tripItem.appealTel);
        } else {
            this.activity.showToast(response.getMessage());
        }
    }
}
