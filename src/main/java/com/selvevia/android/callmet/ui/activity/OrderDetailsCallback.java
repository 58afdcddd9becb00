/*
 * Handles a request made from OderDetailsActivity, with the activity's loading dialog shown in
 * onBefore and dismissed in onAfter.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class OrderDetailsCallback extends JsonCallback<HttpResponse> {

    final OderDetailsActivity activity;

    OrderDetailsCallback(OderDetailsActivity activity) {
        this.activity = activity;
    }

    public void onAfter(int id) {
        super.onAfter(id);
        activity.dismissLoadingDialog();
    }

    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        activity.showLoadingDialog();
    }

    public void onResponse(HttpResponse response, int id) {
        // A null reply shows a generic failure toast and skips both the button update and the
        // server message.
        if (response == null) {
            activity.showToast("请求失败");
            return;
        }
        // When zero() is true, the collect button is deselected, made unclickable and relabelled
        // 催款中, and resultSource becomes 1. The server's message is shown as a toast whether or not
        // zero() is true.
        if (response.zero()) {
            activity.collectButton.setSelected(false);
            activity.collectButton.setClickable(false);
            activity.collectButton.setText("催款中");
            activity.resultSource = 1;
        }
        activity.showToast(response.getMessage());
    }
}
