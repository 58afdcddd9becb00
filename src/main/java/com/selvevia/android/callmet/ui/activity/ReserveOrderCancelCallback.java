/*
 * Handles the reply to a request sent from the reserve-order screen. It drives the loading
 * indicator, which is shown before sending and hidden on a network error or a failed reply. The
 * message of a failed reply is matched by content: the cancel wording calls onOrderCancelled, the
 * end wording speaks a notice and calls onOrderGrabbed, and any other non-empty message appears as
 * a toast.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import app.tts.SpeechManager;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

class ReserveOrderCancelCallback extends JsonCallback<HttpResponse> {
    final ReserveOrderActivity activity;

    ReserveOrderCancelCallback(ReserveOrderActivity activity) {
        this.activity = activity;
    }

    public void onAfter(int id) {
        super.onAfter(id);
    }

    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        this.activity.showLoading();
    }

    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        this.activity.hideLoading();
    }

    public void onResponse(HttpResponse response, int id) {
        // A success keeps the loading indicator until the grab result is pushed. A failure hides
        // it; only a failure with a message is handled further.
        if (response == null || response.getError() != 0) {
            this.activity.hideLoading();
        }
        if (response != null && response.getError() != 0 && !TextUtils.isEmpty(response.getMessage())) {
            // The cancel check runs first, so a message containing both words is treated as a
            // cancellation.
            if (response.getMessage().contains("取消")) {
                this.activity.onOrderCancelled();
            } else if (response.getMessage().contains("结束")) {
                SpeechManager.getInstance().speak("订单已被抢");
                this.activity.onOrderGrabbed();
            } else {
                Toast.makeText(this.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
