/*
 * Handles the stop-taking-orders request from the cash order screen, showing the activity's
 * loading dialog during the request.
 */
package com.selvevia.android.callmet.ui.activity;

import android.widget.Toast;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.UserInfo;
import com.selvevia.android.callmet.util.JsonCallback;
import com.igexin.sdk.PushManager;

import app.tts.SpeechManager;

import okhttp3.Call;
import okhttp3.Request;

class StopOrderCallback extends JsonCallback<HttpResponse> {

  final OrderDoneWithCashActivity activity;
  final UserInfo info;

  StopOrderCallback(OrderDoneWithCashActivity activity, UserInfo info) {
    super();
    this.activity = activity;
    this.info = info;
  }

  public void onAfter(int id) {
    super.onAfter(id);
    activity.dismissLoadingDialog();
  }

  public void onBefore(Request request, int id) {
    super.onBefore(request, id);
    activity.showLoadingDialog();
  }

  public void onError(Call call, Exception e, int id) {
    super.onError(call, e, id);
    // A network failure shows a fixed "failed to stop" toast after the base handling.
    Toast.makeText(activity.getBaseContext(), "收车失败!", Toast.LENGTH_SHORT).show();
  }

  public void onResponse(HttpResponse response, int id) {
    // Success needs both error 0 and isSuccess. It announces the stop by voice, marks the user not
    // ready, turns off push, then closes the screen.
    if (response != null && response.getError() == 0 && response.isSuccess()) {
      SpeechManager.getInstance().speak("停止接单");
      info.setReady(false);
      PushManager.getInstance().turnOffPush(activity.getApplicationContext());
      activity.finish();
    } else if(response != null) {
      Toast.makeText(activity.getBaseContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
    }
  }


}
