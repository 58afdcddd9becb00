/*
 * Handles the reply to a stop-taking-orders request from OrderDoneActivity. Success needs both
 * error 0 and isSuccess(). It then speaks a voice prompt, marks the user not ready, turns off push
 * and finishes the activity. Other replies toast their message, and a failed call toasts a fixed
 * error.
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

class StopReceiveOrderCallback extends JsonCallback<HttpResponse> {
    final OrderDoneActivity activity;
    final UserInfo userInfo;
    StopReceiveOrderCallback(OrderDoneActivity activity, UserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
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
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        Toast.makeText(activity.getBaseContext(), "收车失败!",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(HttpResponse response, int id) {
        if (null != response && response.getError() == 0 && response.isSuccess()) {
            //语音提示
            SpeechManager.getInstance().speak("停止接单");
            // The ready flag changes only on success, so after a failure the user still counts as
            // ready.
            userInfo.setReady(false);

            // Push is turned off using the application context rather than the activity that is
            // about to finish.
            PushManager.getInstance().turnOffPush(
                    activity.getApplicationContext());
            activity.finish();
        } else if(null != response){
            Toast.makeText(activity.getBaseContext(), response.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
