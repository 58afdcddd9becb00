/*
 * HTTP callback for the request that sends a password-reset code by SMS. It starts the activity's
 * countdown as the request begins, then shows a toast for the outcome. On error code 505, any
 * other non-zero code, a null response or a transport failure, it reloads the image captcha for
 * the phone number so the user can retry with a fresh one.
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

class RetrievePasswordCallback extends JsonCallback<HttpResponse>{


    final RetrievePasswordActivity activity;
    final String phone;

    RetrievePasswordCallback(RetrievePasswordActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        // The countdown starts before any response arrives, so it runs even when the request later
        // fails.
        activity.startCountDown();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e,id);
        if(!AndroidUtils.isNetworkAvailable(activity.getApplicationContext())){
            Toast.makeText(activity.getBaseContext(), "请检查网络", Toast.LENGTH_SHORT).show();
        }
        BitmapLoader.loadVerifyImage(activity, ServerUrls.authCodeUrl, activity.imageCodeView, phone);
    }

    @Override
    public void onResponse(HttpResponse response, int id) {
        if(response != null){
            if(response.getError() == 0) {
                Toast.makeText(activity, "验证码已通过短信发给您", Toast.LENGTH_SHORT).show();
            }else if(response.getError() == 505){
                Toast.makeText(activity,"图形验证码输入错误!", Toast.LENGTH_SHORT).show();
                BitmapLoader.loadVerifyImage(activity, ServerUrls.authCodeUrl, activity.imageCodeView, phone);
            }
            else{
                // showToast ignores an empty message, so a server error without text shows nothing
                // but still refreshes the captcha.
                activity.showToast(response.getMessage());
                BitmapLoader.loadVerifyImage(activity, ServerUrls.authCodeUrl, activity.imageCodeView, phone);
            }
        }else{
            Toast.makeText(activity, "验证码发送失败!", Toast.LENGTH_SHORT).show();
            BitmapLoader.loadVerifyImage(activity, ServerUrls.authCodeUrl, activity.imageCodeView, phone);
        }
    }
}
