/*
 * Handles the server's reply to a pre-cancel order check. onBefore and onAfter bracket the request
 * with the activity's showLoadingDialog and dismissLoadingDialog. onResponse writes directly into
 * the activity's confirmed, responseView, fineTimeView and fineDesView, and speaks a prompt that
 * matches the result. The activity is held for the life of the callback, so its views must still
 * exist when the reply arrives.
 */
package com.selvevia.android.callmet.ui.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.FineInfo;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;

import app.tts.SpeechManager;

import okhttp3.Request;

class CancelOrderCallback extends JsonCallback<HttpResponse<FineInfo>> {
    final CancelOrderActivity activity;

    CancelOrderCallback(CancelOrderActivity activity) {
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
    public void onResponse(HttpResponse<FineInfo> response, int id) {
        LogUtils.logDebug("预取消订单==--", JSON.toJSONString(response));
        // Only an error code of 0 counts as success; a null or failed reply leaves the screen
        // unchanged and speaks nothing.
        if (response != null && response.getError() == 0) {
            FineInfo data = response.getData();
            if (data != null) {
                // State "1" marks the driver at fault and sets confirmed to true, and "0" marks no
                // fault and sets it to false; any other value leaves both confirmed and
                // responseView as they were, and a null state throws on equals.
                String isFault=data.getState();
                if(isFault.equals("1")){
                    activity.confirmed=true;
                    activity.responseView.setText("有责");
                }
                else if(isFault.equals("0")){
                    activity.confirmed=false;
                    activity.responseView.setText("无责");
                }

                // The weekly cancel count picks the wording: 1 and 2 warn only about the deal
                // rate, 3 adds a deduction of getCallBean units, and 4 adds that deduction plus
                // getdCloseDay days of suspension; any other count makes both views visible but
                // leaves their previous text.
                int cancelCount = data.getdCancelNum();
                activity.fineTimeView.setVisibility(View.VISIBLE);
                activity.fineDesView.setVisibility(View.VISIBLE);
                if (cancelCount == 1) {//显示第一次取消订单

                    activity.fineTimeView.setText("本周内第一次取消");
                    activity.fineDesView.setText("取消将影响您的成交率");
                    SpeechManager.getInstance().speak("本次取消订单为本周第一次取消订单，将影响您成交率，确认是否取消");
                } else if (cancelCount == 2) {// 显示第二次取消订单

                    activity.fineTimeView.setText("本周内第二次取消");
                    activity.fineDesView.setText("取消将影响您的成交率");
                    SpeechManager.getInstance().speak("本次取消订单为本周第二次取消订单，将影响您成交率，确认是否取消");
                } else if (cancelCount == 3) {//显示第三次取消订单
                    activity.fineTimeView.setText("本周内第三次取消");
                    // The full text is set first and then read back from the view, so highlight
                    // can tint the substring a inside it; for example, getCallBean 10 makes a read
                    // "10呼豆" and only that tail is coloured.
                    String a = data.getCallBean() + "呼豆";
                    activity.fineDesView.setText("取消将影响您的成交率，扣" + a);
                    CharSequence highlight = activity.highlight(ContextCompat.getColor(activity, R.color.blue_4e92f7),
                            activity.fineDesView.getText().toString().trim(), a);
                    activity.fineDesView.setText(highlight);
                    String msg = "本次取消订单为本周第三次取消订单，将影响您成交率以及扣" + a + "，确认是否取消";
                    SpeechManager.getInstance().speak(msg);
                }
                else if (cancelCount == 4) {//显示第四次取消订单
                    activity.fineTimeView.setText("本周内第四次取消,将影响您的成交率");

                    String a = data.getCallBean() + "呼豆";
                    String b = data.getdCloseDay() + "天";
                    activity.fineDesView.setText("取消将扣您的" + a + "，并暂停司机端" + b);
                    // highlightTwo tints both the deduction a and the day count b within the same
                    // sentence.
                    CharSequence highlight = activity.highlightTwo(ContextCompat.getColor(activity, R.color.blue_4e92f7),
                            activity.fineDesView.getText().toString().trim(), a,b);
                    activity.fineDesView.setText(highlight);
                    String msg="本次取消订单为本周第四次取消订单，将影响您成交率以及扣" + a + "，确认是否取消";
                    SpeechManager.getInstance().speak(msg);
                }
            }
        }
    }
}
