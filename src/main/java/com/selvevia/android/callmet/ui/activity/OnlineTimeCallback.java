/*
 * Fills OnLineDetailActivity with one week's online time: hours, minutes, seconds and the date
 * range. On the first load, or when a later week appears, it also sets the week number and arrow
 * states. pendingWeek is -1 before the first reply and 0 after it, and maxWeek holds the highest
 * week seen. Failures show promptLayout.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.OnlineTimeInfo;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

class OnlineTimeCallback extends JsonCallback<HttpResponse<OnlineTimeInfo>> {
    final OnLineDetailActivity activity;

    OnlineTimeCallback(OnLineDetailActivity onLineDetailActivity) {
        this.activity = onLineDetailActivity;
    }

    @Override
    public void onBefore(Request request, int i) {
        super.onBefore(request, i);
        this.activity.showLoadingDialog();
    }

    /**
     * There is no onAfter override, so each failure path dismisses the loading dialog itself; the
     * success path does not dismiss it here.
     */
    @Override
    public void onError(Call call, Exception exc, int i) {
        super.onError(call, exc, i);
        this.activity.dismissLoadingDialog();
        this.activity.promptLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(HttpResponse<OnlineTimeInfo> httpResponse, int i) {
        if (httpResponse == null) {
            this.activity.showToast("查询失败");
            this.activity.promptLayout.setVisibility(View.VISIBLE);
            this.activity.dismissLoadingDialog();
        } else if (httpResponse.zero()) {
            OnlineTimeInfo data = httpResponse.getData();
            String timeDuration = data.getTimeDuration();
            if (TextUtils.isEmpty(timeDuration)) {
                this.activity.hourText.setText("00");
                this.activity.minuteText.setText("00");
                this.activity.secondText.setText("00");
            } else {
                // Expects a colon-separated value with at least three parts; for example
                // "05:12:09" fills 05, 12 and 09.
                String[] split = timeDuration.split(":");
                this.activity.hourText.setText(split[0]);
                this.activity.minuteText.setText(split[1]);
                this.activity.secondText.setText(split[2]);
            }
            this.activity.dateIntervalText.setText(data.getDateStart() + " 至 " + data.getDateEnd());
            // Runs on the first reply (pendingWeek -1) or when the server reports a week past
            // maxWeek, for example maxWeek 3 and week 4. A reply for an earlier week leaves the
            // header and arrows alone.
            if (this.activity.pendingWeek == -1 || data.getIntWeek() > this.activity.maxWeek) {
                this.activity.weekText.setText(data.getIntWeek() + "");
                this.activity.currentWeek = data.getIntWeek();
                this.activity.maxWeek = data.getIntWeek();
                // Week 1 is the earliest, so the left arrow is disabled. The right arrow is
                // disabled because the highest week seen is being shown.
                if (this.activity.maxWeek == 1) {
                    this.activity.leftArrow.setEnabled(false);
                    this.activity.leftArrow.setImageResource(R.mipmap.icon_2022);
                } else {
                    this.activity.leftArrow.setEnabled(true);
                    this.activity.leftArrow.setImageResource(R.mipmap.icon_2021);
                }
                this.activity.rightArrow.setEnabled(false);
                this.activity.rightArrow.setImageResource(R.mipmap.icon_2020);
                this.activity.promptLayout.setVisibility(View.GONE);
                this.activity.loadWeekList();
            }
            // Marks the first load done, so later replies update the header only when a newer week
            // appears.
            if (this.activity.pendingWeek == -1) {
                this.activity.pendingWeek = 0;
            }
        } else {
            this.activity.showToast(httpResponse.getMessage());
            this.activity.promptLayout.setVisibility(View.VISIBLE);
            this.activity.dismissLoadingDialog();
        }
    }
}
