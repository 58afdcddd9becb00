/*
 * Handles the server reply to the request that puts the driver on duty, with the same loading
 * dialog and failure toasts as the offline callback. Every reply that has error 0 and its success
 * flag set is announced by speech, but the driver state changes only when that reply carries no
 * message.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import app.tts.SpeechManager;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.UserInfo;
import com.selvevia.android.callmet.util.JsonCallback;
import com.igexin.sdk.PushManager;

import okhttp3.Call;
import okhttp3.Request;

class MainGoOnlineCallback extends JsonCallback<HttpResponse> {
    final MainActivity activity;
    final UserInfo info;
    final int type;

    MainGoOnlineCallback(MainActivity activity, UserInfo userInfo, int i) {
        this.activity = activity;
        this.info = userInfo;
        this.type = i;
    }

    public void onAfter(int id) {
        super.onAfter(id);
        this.activity.dismissLoadingDialog();
    }

    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        this.activity.showLoadingDialog();
    }

    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        Toast.makeText(this.activity.getBaseContext(), "出车失败!", Toast.LENGTH_SHORT).show();
    }

    public void onResponse(HttpResponse response, int id) {
        if (response == null || response.getError() != 0 || !response.isSuccess()) {
            if (response != null) {
                Toast.makeText(this.activity.getBaseContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            SpeechManager.getInstance().speak("开始接单");
            // The message decides the outcome: an empty one completes going online, while a
            // non-empty one leaves the driver not ready and push untouched, even though the
            // announcement has already played.
            if (TextUtils.isEmpty(response.getMessage())) {
                // The activity's userType is updated here as well as the user info type, so both
                // hold the requested type.
                this.activity.userType = this.type;
                this.info.setType(this.type);
                this.activity.isReady = true;
                this.info.setReady(true);
                this.activity.refreshReadyState();
                PushManager.getInstance().turnOnPush(this.activity.getApplicationContext());
            }
        }
    }
}
