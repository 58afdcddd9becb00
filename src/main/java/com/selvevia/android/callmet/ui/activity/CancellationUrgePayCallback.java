/*
 * Sends a payment reminder for CancellationOrderActivity. On a zero result the urge button is
 * deselected, disabled and relabelled, and resultStatus becomes 1. The server message is toasted
 * in both cases, and a null response gives a generic failure toast.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class CancellationUrgePayCallback extends JsonCallback<HttpResponse> {
    final CancellationOrderActivity activity;

    CancellationUrgePayCallback(CancellationOrderActivity cancellationOrderActivity) {
        this.activity = cancellationOrderActivity;
    }

    @Override
    public void onBefore(Request request, int i) {
        super.onBefore(request, i);
        this.activity.showLoadingDialog();
    }

    @Override
    public void onAfter(int i) {
        super.onAfter(i);
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(HttpResponse httpResponse, int i) {
        if (httpResponse == null) {
            this.activity.showToast("请求失败");
            return;
        }
        // zero() is the success test; any other result leaves the button usable, so the user can
        // try again.
        if (httpResponse.zero()) {
            this.activity.urgeButton.setSelected(false);
            this.activity.urgeButton.setClickable(false);
            this.activity.urgeButton.setText("催款中");
            this.activity.resultStatus = 1;
        }
        this.activity.showToast(httpResponse.getMessage());
    }
}
