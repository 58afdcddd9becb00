/*
 * Shows PaymentPasswordActivity's loading dialog while the request runs and hides it afterwards;
 * the response itself changes nothing.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.CodeOpenBean;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class CodeOpenCallback extends JsonCallback<HttpResponse<CodeOpenBean>> {
    final PaymentPasswordActivity activity;

    CodeOpenCallback(PaymentPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(int id) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onBefore(Request request, int id) {
        activity.showLoadingDialog();
    }


    @Override
    public void onResponse(HttpResponse<CodeOpenBean> response, int id) {
    }
}
