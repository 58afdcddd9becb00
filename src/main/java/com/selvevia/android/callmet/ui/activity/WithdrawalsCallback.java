/*
 * Handles a request made from WithdrawalsActivity. A loading dialog covers the call from onBefore
 * to onAfter, which runs on both success and error. Code 0 opens the password input dialog, code
 * 80003003 opens the set-password dialog, and any other code toasts the server message when there
 * is one.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;

import com.evriza.platform.util.ToastUtil;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

class WithdrawalsCallback extends JsonCallback<HttpResponse> {
    final WithdrawalsActivity activity;

    WithdrawalsCallback(WithdrawalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Errors are printed and shown to the user. The loading dialog still closes in onAfter.
        e.printStackTrace();
        ToastUtil.show(activity, "请求失败");
    }

    @Override
    public void onResponse(HttpResponse response, int id) {
        // A null reply shows nothing, and another code with an empty message is also silent.
        if (response != null) {
            if (response.getCode() == 0) {
                activity.showPasswordInputDialog();
            } else if (response.getCode() == 80003003) {
                activity.showSetPasswordDialog();
            } else {
                if (!TextUtils.isEmpty(response.getMessage())) {
                    ToastUtil.show(activity, response.getMessage());
                }
            }
        }
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        // onAfter always closes this dialog, so every opened loading dialog has a matching
        // dismiss.
        activity.showLoadingDialog();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        activity.dismissLoadingDialog();
    }
}
