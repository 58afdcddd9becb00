/*
 * Handles the phone verification reply for PhoneVerifyActivity. The loading dialog is shown before
 * the request and hidden in every outcome.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.widget.Toast;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

class VerifyCallback extends JsonCallback<HttpResponse> {

    final PhoneVerifyActivity activity;

    VerifyCallback(PhoneVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        activity.showLoadingDialog();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        activity.dismissLoadingDialog();
        // On a request error the loading dialog is hidden and a generic retry toast appears.
        Toast.makeText(activity.getBaseContext(), "验证失败,请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(HttpResponse response, int id) {
        activity.dismissLoadingDialog();
        if (response != null) {
            // Error code 0 means success: a new PhoneVerifyActivity opens with entry 2 and the
            // current one finishes. Any other code shows the server's message.
            if (response.getError() == 0) {
                Intent intent = new Intent(activity, PhoneVerifyActivity.class);
                intent.putExtra("entry", 2);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Toast.makeText(activity.getBaseContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null response falls back to the activity's own toast helper with a generic failure
            // message.
            activity.showToast("验证失败");
        }
    }
}
