/*
 * The request callback for PaymentPasswordActivity's password request. A loading dialog is shown
 * before the request starts and dismissed after it ends. Code 0 closes the activity's dialog and
 * finishes the screen. Any other code shows the server's message, and a null response or an error
 * shows a generic system-error toast.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

class PaymentPasswordCallback extends JsonCallback<HttpResponse> {

    final PaymentPasswordActivity activity;

    PaymentPasswordCallback(PaymentPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(int i) {
        super.onAfter(i);
        // Every request that reached onBefore reaches onAfter, whether it succeeded or failed, so
        // the loading dialog always comes down.
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onBefore(Request request, int i) {
        super.onBefore(request, i);
        this.activity.showLoadingDialog();
    }

    @Override
    public void onError(Call call, Exception e, int i) {
        e.printStackTrace();
        this.activity.showToast("系统异常");
    }

    @Override
    public void onResponse(HttpResponse httpResponse, int i) {
        if (httpResponse != null) {
            if (httpResponse.getCode() == 0) {
                // The activity's dialog is dismissed only if it exists and is still showing,
                // before the screen finishes.
                if (this.activity.dialog != null && this.activity.dialog.isShowing()) {
                    this.activity.dialog.dismiss();
                }
                this.activity.finish();
            } else {
                this.activity.showToast(httpResponse.getMessage());
            }
        } else {
            this.activity.showToast("系统异常");
        }
    }
}
