/*
 * Callback for the phone-number change request made from PhoneVerifyActivity. It shows the
 * activity's loading dialog before the call and hides it afterwards. A reply whose message is
 * exactly "0" logs the user out with the current token, and any other message is shown as a toast.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import okhttp3.Call;
import okhttp3.Request;

class PhoneChangeCallback extends JsonCallback<HttpResponse> {
    final PhoneVerifyActivity activity;

    PhoneChangeCallback(PhoneVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // The dialog is dismissed here and again in onError, so it is hidden on both the success
        // and failure paths.
        activity.dismissLoadingDialog();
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
        Toast.makeText(activity.getBaseContext(), "验证失败,请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(HttpResponse response, int id) {
        LogUtils.logDebug("更换手机号返回==--", JSON.toJSONString(response));
        // A null response is only logged; nothing is shown to the user and no logout happens.
        if (response != null) {
            // Here the message text, not an error code, decides the outcome: only the exact string
            // "0" leads to logout.
            if (TextUtils.equals(response.getMessage(), "0")) {
                activity.logout(AppManager.getInstance().getToken());
            } else {
                Toast.makeText(activity.getBaseContext(), response.getMessage(), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
