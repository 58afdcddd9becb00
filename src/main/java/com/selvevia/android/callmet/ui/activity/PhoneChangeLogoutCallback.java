/*
 * Completes a phone-number change on PhoneVerifyActivity. The loading dialog covers the request,
 * and a zero error toasts success and calls AndroidUtils.logout with the activity; any other
 * result is only logged.
 */
package com.selvevia.android.callmet.ui.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import okhttp3.Request;

class PhoneChangeLogoutCallback extends JsonCallback<HttpResponse> {
    final PhoneVerifyActivity activity;

    PhoneChangeLogoutCallback(PhoneVerifyActivity activity) {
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
        // The loading dialog is closed here and also in onAfter, which runs on failure too.
        activity.dismissLoadingDialog();
        // The whole response is logged as JSON before the check, failures included.
        LogUtils.logDebug("退出登录返回==--", JSON.toJSONString(response));
        if (response != null && response.getError() == 0) {
            Toast.makeText(activity.getBaseContext(), "手机号更换成功", Toast.LENGTH_SHORT).show();
            // A null response or a nonzero error shows the user nothing.
            AndroidUtils.logout(activity);
        }
    }
}
