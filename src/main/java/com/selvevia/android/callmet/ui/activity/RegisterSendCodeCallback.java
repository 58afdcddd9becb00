/*
 * Handles the reply to requesting a registration code, sent by SMS when requestType is 1 and by
 * voice call otherwise. The countdown starts before the request goes out, and only for the SMS
 * type. Every failure reloads the image captcha for this phone number: a network error, a 505
 * reply, another error or a null body. The loading dialog closes on every path.
 */
package com.selvevia.android.callmet.ui.activity;

import android.widget.Toast;

import com.evriza.platform.util.BitmapLoader;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.JsonCallback;

import app.settings.ServerUrls;
import okhttp3.Call;
import okhttp3.Request;

class RegisterSendCodeCallback extends JsonCallback<HttpResponse> {

    final RegisterActivity activity;

    final int requestType;

    final String phone;

    RegisterSendCodeCallback(RegisterActivity activity, int requestType, String phone) {
        this.activity = activity;
        this.requestType = requestType;
        this.phone = phone;
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        // Because the countdown starts in onBefore, the button is locked at once, even if the
        // request later fails.
        if (requestType == 1) {
            activity.startCountDown();
        }
        activity.showLoadingDialog();
    }

    @Override

    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        if (!AndroidUtils.isNetworkAvailable(activity.getApplicationContext())) {
            Toast.makeText(activity.getBaseContext(), "请检查网络", Toast.LENGTH_SHORT).show();
        }
        // The captcha image is reloaded so the next attempt uses a fresh image.
        BitmapLoader.loadVerifyImage(activity, ServerUrls.authCodeUrl, activity.imageCodeView, phone);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(HttpResponse response, int id) {
        // Error 0 means success, and the toast depends on requestType: code sent by SMS, or wait
        // for the voice call.
        if (response != null && response.getError() == 0) {
            if (requestType == 1) {
                Toast.makeText(activity, "注册码已通过短信发给您", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "请耐心等待呼我语音电话！", Toast.LENGTH_SHORT).show();
            }
        } else if (response != null && response.getError() == 505) {
            Toast.makeText(activity, "图形验证码输入错误!", Toast.LENGTH_SHORT).show();
            BitmapLoader.loadVerifyImage(activity, ServerUrls.authCodeUrl, activity.imageCodeView, phone);
        } else if (response != null) {
            Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            BitmapLoader.loadVerifyImage(activity, ServerUrls.authCodeUrl, activity.imageCodeView, phone);
        } else {
            Toast.makeText(activity, "注册码发送失败", Toast.LENGTH_SHORT).show();
            BitmapLoader.loadVerifyImage(activity, ServerUrls.authCodeUrl, activity.imageCodeView, phone);
        }
        // The dialog is closed here after every branch, because this callback has no onAfter
        // override.
        activity.dismissLoadingDialog();
    }


}
