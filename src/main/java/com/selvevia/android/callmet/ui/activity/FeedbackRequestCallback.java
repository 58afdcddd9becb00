/*
 * Drives the feedback screen through one HTTP request. A loading dialog is shown before the
 * request and dismissed after it. A reply with error code 0 swaps the submit layout for the
 * success layout.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class FeedbackRequestCallback extends JsonCallback<HttpResponse> {
    final FeedbackActivity activity;

    FeedbackRequestCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        activity.showLoadingDialog();
    }

    @Override
    public void onResponse(HttpResponse response, int id) {
        // A null response leaves the screen unchanged, and any nonzero error code shows the
        // server's message as a short toast instead.
        if (response != null) {
            if (response.getError() == 0) {
                activity.submitLayout.setVisibility(View.GONE);
                activity.successLayout.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(activity.getBaseContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
