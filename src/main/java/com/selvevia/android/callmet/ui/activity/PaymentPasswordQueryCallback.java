/*
 * Handles the payment password query reply. A null reply shows a failure toast, code 0 opens the
 * activity's password dialog with "0", and any other code shows the server's message. The reply is
 * read as a raw HttpResponse, so only its code and message are used.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

class PaymentPasswordQueryCallback extends JsonCallback<HttpResponse> {
    final PaymentPasswordActivity activity;

    PaymentPasswordQueryCallback(PaymentPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse response, int id) {
        if (response == null) {
            activity.showToast("查询失败");
        } else {
            if (response.getCode() == 0) {
                activity.showPasswordDialog("0");
            } else {
                activity.showToast(response.getMessage());
            }
        }
    }
}
