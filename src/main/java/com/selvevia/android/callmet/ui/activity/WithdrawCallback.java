/*
 * Handles the reply to a withdrawal request from WithdrawalsActivity. The loading dialog is shown
 * before the request and dismissed after it. Success returns the requested amount to the caller
 * and closes the screen.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvevia.android.callmet.bean.DoWithdrawParam;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

class WithdrawCallback extends JsonCallback<HttpResponse> {
    final WithdrawalsActivity activity;
    /**
     * The submitted parameters, kept so the amount can be sent back on success.
     */
    final DoWithdrawParam param;

    WithdrawCallback(WithdrawalsActivity activity, DoWithdrawParam param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        activity.showLoadingDialog();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Errors are logged and shown. onAfter still dismisses the loading dialog.
        e.printStackTrace();
        Toast.makeText(this.activity, "请求失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(HttpResponse response, int id) {
        if (response != null) {
            // Code 0 means success. Any server message is shown, then the activity finishes with
            // RESULT_OK and an "amount" extra taken from param.
            if (response.getCode() == 0) {
                if (!TextUtils.isEmpty(response.getMessage())) {
                    Toast.makeText(this.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
                Intent intent = new Intent();
                intent.putExtra("amount", this.param.amount);
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
            } else if (response.getCode() == 80002002) {
                this.activity.showPasswordErrorDialog();
            } else if (!TextUtils.isEmpty(response.getMessage())) {
                Toast.makeText(this.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
