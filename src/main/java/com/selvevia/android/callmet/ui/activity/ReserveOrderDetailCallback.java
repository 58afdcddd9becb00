/*
 * Fills the reserve-order screen from the order detail reply and reads the order aloud. The reply
 * data becomes the activity's orderInfo, while the launch time, distance and bean count come from
 * the activity's pushInfo, which must already be set. A null or failed reply changes nothing
 * except the loading dialog, which is shown and dismissed around the request.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import app.tts.SpeechManager;
import com.evriza.platform.util.ResourceUtil;
import com.evriza.platform.util.RoundUtil;
import com.evriza.platform.util.TimeUtil;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.OrderInfo;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class ReserveOrderDetailCallback extends JsonCallback<HttpResponse<OrderInfo>> {
    final ReserveOrderActivity activity;

    ReserveOrderDetailCallback(ReserveOrderActivity activity) {
        this.activity = activity;
    }

    public void onAfter(int id) {
        super.onAfter(id);
        this.activity.dismissLoadingDialog();
    }

    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        this.activity.showLoadingDialog();
    }

    public void onResponse(HttpResponse<OrderInfo> response, int id) {
        // Only the error code is checked. The data is stored on the activity even when it is null,
        // and it replaces any earlier order.
        if (response != null && response.getError() == 0) {
            this.activity.orderInfo = response.getData();
            if (this.activity.orderInfo != null) {
                String launchTime = TimeUtil.formatTime(this.activity.pushInfo.getTs());
                if (TextUtils.isEmpty(launchTime)) {
                    this.activity.launchTimeView.setVisibility(View.GONE);
                } else {
                    this.activity.launchTimeView.setText(launchTime);
                    this.activity.launchTimeView.setVisibility(View.VISIBLE);
                }
                // A distance below 1000 is shown whole with the meter unit. A larger one is
                // divided by 1000 and rounded to one place with the kilometre unit, for example
                // 2350 becomes 2.35 before rounding. Zero or less hides the view.
                if (this.activity.pushInfo.getDistance() > 0) {
                    if (this.activity.pushInfo.getDistance() < 1000) {
                        this.activity.distanceView.setText(Html.fromHtml(ResourceUtil.getString(R.string.distance_from_you, this.activity.pushInfo.getDistance(), ResourceUtil.getString(R.string.meter))));
                    } else {
                        this.activity.distanceView.setText(Html.fromHtml(ResourceUtil.getString(R.string.distance_from_you, RoundUtil.round(((float) this.activity.pushInfo.getDistance()) / 1000.0f, 1), ResourceUtil.getString(R.string.kilometers))));
                    }
                } else {
                    this.activity.distanceView.setVisibility(View.GONE);
                }
                // tipMessage holds the bean change and typePrefix holds the metered and tip parts;
                // both are appended to the spoken line, tipMessage first, and either may stay
                // empty.
                String tipMessage = "";
                String typePrefix = "";
                // equals is called on getStrIsBeatWatch, so it must not be null. The tip layout
                // shows when the flag is "1" or the tip is positive; otherwise it is INVISIBLE and
                // keeps its space.
                if (this.activity.orderInfo.getStrIsBeatWatch().equals("1") || this.activity.orderInfo.getIntTip() > 0) {
                    this.activity.tipLayout.setVisibility(View.VISIBLE);
                    if (this.activity.orderInfo.getStrIsBeatWatch().equals("1")) {
                        typePrefix = typePrefix + "打表来接  ";
                        this.activity.taxiTipView.setVisibility(View.VISIBLE);
                    } else {
                        this.activity.taxiTipView.setVisibility(View.GONE);
                    }
                    if (this.activity.orderInfo.getIntTip() > 0) {
                        typePrefix = typePrefix + this.activity.orderInfo.getIntTip() + "元小费";
                        this.activity.feeView.setText(ResourceUtil.getString(R.string.hit_connect_fee, this.activity.orderInfo.getIntTip()));
                        this.activity.feeView.setVisibility(View.VISIBLE);
                    } else {
                        this.activity.feeView.setVisibility(View.GONE);
                    }
                } else {
                    this.activity.tipLayout.setVisibility(View.INVISIBLE);
                }
                // The sign of the count picks the text. 3 shows "+3呼豆" and speaks 加3. -2 shows
                // "-2呼豆", speaks 减2 from its absolute value, and takes its minus from the number.
                // 0 adds nothing to speech.
                int callBeanCount = this.activity.pushInfo.getCallBean();
                if (callBeanCount > 0) {
                    tipMessage = "加" + callBeanCount + "呼豆";
                    this.activity.beansView.setText("+" + callBeanCount + "呼豆");
                } else if (callBeanCount < 0) {
                    tipMessage = "减" + Math.abs(callBeanCount) + "呼豆";
                    this.activity.beansView.setText(callBeanCount + "呼豆");
                } else {
                    this.activity.beansView.setText("0呼豆");
                }
                // Speech plays only when both the start and the end location are non-empty; the
                // views are filled either way.
                if (this.activity.orderInfo.isAppoint()) {
                    this.activity.orderTypeView.setText("预约单");
                    this.activity.orderTimeView.setText(this.activity.formatLaunchTime(this.activity.orderInfo.getAppointDate()));
                    this.activity.orderTimeView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(this.activity.orderInfo.getSlocation()) && !TextUtils.isEmpty(this.activity.orderInfo.getElocation())) {
                        SpeechManager.getInstance().speak("ride hub,预约单" + this.activity.formatLaunchTime(this.activity.orderInfo.getAppointDate()) + this.activity.orderInfo.getSlocation() + "到" + this.activity.orderInfo.getElocation() + "," + tipMessage + typePrefix);
                    }
                } else {
                    this.activity.orderTypeView.setText("实时单");
                    this.activity.orderTimeView.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(this.activity.orderInfo.getSlocation()) && !TextUtils.isEmpty(this.activity.orderInfo.getElocation())) {
                        SpeechManager.getInstance().speak("ride hub,实时单," + this.activity.orderInfo.getSlocation() + "到" + this.activity.orderInfo.getElocation() + "," + tipMessage + typePrefix);
                    }
                }
                this.activity.startAddressView.setText(this.activity.orderInfo.getSlocation());
                this.activity.endAddressView.setText(this.activity.orderInfo.getElocation());
                // State -1 is checked last, so the cancellation handling runs after the views and
                // speech are already set.
                if (this.activity.orderInfo.getState() == -1) {
                    this.activity.onOrderCancelled();
                }
            }
        }
    }
}
