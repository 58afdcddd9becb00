/*
 * Handles the reply to the password-reset request from RetrievePasswordActivity. onBefore shows
 * the loading dialog, and onError and onResponse dismiss it. On error, the network hint appears
 * only when the device is offline, and the send-code button is reset. On success, the password
 * saved under the "login" preferences is set to "", the server's message is shown, the button is
 * reset and the screen finishes. A failed reply shows the server's message; a null reply shows a
 * generic failure toast.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

class ResetPasswordCallback extends JsonCallback<HttpResponse> {
    final RetrievePasswordActivity activity;

    ResetPasswordCallback(RetrievePasswordActivity activity) {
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
        if (!AndroidUtils.isNetworkAvailable(activity.getApplicationContext())) {
            Toast.makeText(activity.getBaseContext(), "请检查网络", Toast.LENGTH_SHORT)
                    .show();
        }
        activity.dismissLoadingDialog();
        activity.resetSendCodeButton();
    }

    @Override
    public void onResponse(HttpResponse response, int id) {
        if (response == null) {
            Toast.makeText(activity, "重置密码失败", Toast.LENGTH_SHORT).show();
        } else if (response.isSuccess()) {
            SharedPreferences sp = activity.getSharedPreferences("login",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor e = sp.edit();
            // apply writes the blank password in the background, so finish does not wait for the
            // write.
            e.putString("password", "");
            e.apply();

            activity.showToast(response.getMessage());

            activity.resetSendCodeButton();
            // The success toast is shown after finish is called, following the server's own
            // message.
            activity.finish();
            activity.showToast("密码重置成功");
        } else {
            Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT)
                    .show();
        }
        activity.dismissLoadingDialog();

    }
}
