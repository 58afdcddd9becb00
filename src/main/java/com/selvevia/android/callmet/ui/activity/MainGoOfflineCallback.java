/*
 * Handles the server reply to the request that takes the driver off duty. The loading dialog is
 * shown before the request and dismissed after it, whatever the outcome, and a network error shows
 * a failure toast. When a reply has error 0 and its success flag is set, it is announced by
 * speech. The requested type is then stored on the user info, the ready flag is cleared on both
 * the activity and the user info, the ready display is refreshed and push messages are turned off.
 */
package com.selvevia.android.callmet.ui.activity;

import android.widget.Toast;

import app.tts.SpeechManager;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.UserInfo;
import com.selvevia.android.callmet.util.JsonCallback;
import com.igexin.sdk.PushManager;

import okhttp3.Call;
import okhttp3.Request;

class MainGoOfflineCallback extends JsonCallback<HttpResponse> {
    final MainActivity activity;
    final UserInfo info;
    final int type;

    MainGoOfflineCallback(MainActivity activity, UserInfo userInfo, int i) {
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
        Toast.makeText(this.activity.getBaseContext(), "收车失败!", Toast.LENGTH_SHORT).show();
    }

    public void onResponse(HttpResponse response, int id) {
        // A null reply is ignored without any message; a failed non-null reply only toasts the
        // server message and changes no state.
        if (response == null || response.getError() != 0 || !response.isSuccess()) {
            if (response != null) {
                Toast.makeText(this.activity.getBaseContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        SpeechManager.getInstance().speak("停止接单");
        this.info.setType(this.type);
        this.activity.isReady = false;
        this.info.setReady(false);
        this.activity.refreshReadyState();
        PushManager.getInstance().turnOffPush(this.activity.getApplicationContext());
    }
}
