/*
 * Handles the reply to PhoneVerifyActivity's request for an SMS code. onBefore starts the
 * activity's countdown before the request is sent, and onAfter makes verifyCodeButton clickable
 * again. Every outcome except error 0 shows a toast and reloads the image code into imageCodeView
 * for phoneNo, so a fresh image is shown before the next attempt.
 */
package com.selvevia.android.callmet.ui.activity;

import android.widget.Toast;

import app.settings.ServerUrls;

import com.evriza.platform.util.BitmapLoader;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

class SendCodeCallback extends JsonCallback<HttpResponse> {
    final PhoneVerifyActivity phoneVerifyActivity;
    final String phoneNo;

    SendCodeCallback(PhoneVerifyActivity activity, String phone) {
        this.phoneVerifyActivity = activity;
        this.phoneNo = phone;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        phoneVerifyActivity.verifyCodeButton.setClickable(true);
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        phoneVerifyActivity.startCountDown();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        // A missing network gets its own message; any other failure shows a general retry message.
        if (!AndroidUtils.isNetworkAvailable(phoneVerifyActivity.getApplicationContext())) {
            Toast.makeText(phoneVerifyActivity.getBaseContext(), "请检查网络!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(phoneVerifyActivity.getBaseContext(), "验证失败,请稍后重试", Toast.LENGTH_SHORT).show();
        }
        // 图片验证码
        BitmapLoader.loadVerifyImage(phoneVerifyActivity, ServerUrls.authCodeUrl, phoneVerifyActivity.imageCodeView, phoneNo);
        phoneVerifyActivity.verifyCodeButton.setClickable(true);
    }

    @Override
    public void onResponse(HttpResponse response, int id) {
        if (response != null) {
            // Error 0 means success, and it is the only branch that keeps the current image code.
            if (response.getError() == 0) {
                Toast.makeText(phoneVerifyActivity.getBaseContext(), "验证码已发送，30分钟内有效", Toast.LENGTH_SHORT).show();
            } else {
                // Code 505 gets a fixed message about the image code; any other non-zero code
                // shows the server's message text.
                if (response.getError() == 505) {
                    Toast.makeText(phoneVerifyActivity, "图形验证码输入错误!", Toast.LENGTH_SHORT).show();

                    // 图片验证码
                    BitmapLoader.loadVerifyImage(phoneVerifyActivity, ServerUrls.authCodeUrl, phoneVerifyActivity.imageCodeView, phoneNo);
                } else {
                    Toast.makeText(phoneVerifyActivity.getBaseContext(), response.getMessage(), Toast.LENGTH_SHORT).show();

                    // 图片验证码
                    BitmapLoader.loadVerifyImage(phoneVerifyActivity, ServerUrls.authCodeUrl, phoneVerifyActivity.imageCodeView, phoneNo);
                }
            }
        } else {
            Toast.makeText(phoneVerifyActivity.getBaseContext(), "验证码发送失败!", Toast.LENGTH_SHORT).show();

            // 图片验证码
            BitmapLoader.loadVerifyImage(phoneVerifyActivity, ServerUrls.authCodeUrl, phoneVerifyActivity.imageCodeView, phoneNo);
        }
    }
}
