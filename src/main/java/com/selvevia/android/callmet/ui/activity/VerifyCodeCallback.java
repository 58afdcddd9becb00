/*
 * The request callback for sending an SMS verification code from PaymentPasswordActivity. The
 * loading dialog wraps the request. Code 0 shows a toast and starts the resend countdown. A
 * nonzero code shows the server's message and refreshes the image code. A null response shows only
 * a failure toast.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

class VerifyCodeCallback extends JsonCallback<HttpResponse> {

    final PaymentPasswordActivity activity;

    VerifyCodeCallback(PaymentPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(int i) {
        super.onAfter(i);
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onBefore(Request request, int i) {
        super.onBefore(request, i);
        this.activity.showLoadingDialog();
    }

    @Override
    public void onError(Call call, Exception e, int i) {
        super.onError(call, e, i);
        // The network toast appears only when no network is available. Other errors pass silently
        // apart from the base class's handling.
        if (!AndroidUtils.isNetworkAvailable(this.activity.getApplicationContext())) {
            this.activity.showToast("请检查网络");
        }
        // Any error refreshes the image code, so the next attempt has a new one to enter.
        this.activity.refreshImageCode();
    }

    @Override
    public void onResponse(HttpResponse httpResponse, int i) {
        if (httpResponse != null) {
            if (httpResponse.getCode() == 0) {
                this.activity.showToast("验证码已通过短信发给您");
                // startCountDown runs only after the server accepts the request, so a rejected
                // send does not start the countdown.
                this.activity.startCountDown();
            } else {
                this.activity.showToast(httpResponse.getMessage());
                this.activity.refreshImageCode();
            }
        } else {
            this.activity.showToast("验证码发送失败!");
        }
    }
}
