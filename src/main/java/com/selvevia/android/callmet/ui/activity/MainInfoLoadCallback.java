/*
 * Fills the main dashboard from the home summary reply. A null reply shows a failure toast, and a
 * reply failing zero() toasts the server message. A reply passing zero() branches on its data. For
 * a driver who passed review, the counters are copied into activity fields and the statistic views
 * are filled, and the driver state chooses between the car state panel and the start button. A
 * driver who did not pass sees the review notice and greyed controls. Missing data resets every
 * statistic text to 0.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.MainInfo;
import com.selvevia.android.callmet.util.JsonCallback;

class MainInfoLoadCallback extends JsonCallback<HttpResponse<MainInfo>> {
    final MainActivity activity;

    MainInfoLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Dismisses the loading dialog after every reply or error; this callback does not show the
     * dialog itself.
     */
    public void onAfter(int id) {
        super.onAfter(id);
        this.activity.dismissLoadingDialog();
    }

    public void onResponse(HttpResponse<MainInfo> response, int id) {
        if (response == null) {
            this.activity.showToast("请求失败");
        } else if (response.zero()) {
            MainInfo mainInfo = response.getData();
            if (mainInfo != null) {
                if (mainInfo.isPassed()) {
                    this.activity.callBeanCount = mainInfo.callBean;
                    this.activity.callBeansTodayTotal = mainInfo.callBTodayTotal;
                    this.activity.callBeansTotal = mainInfo.callBTotal;
                    this.activity.dealRatio = mainInfo.dealRatio;
                    this.activity.onRunningCarText.setBackgroundResource(R.drawable.bg_rect_blue_43b7f4_solid);
                    this.activity.attestationText.setVisibility(View.GONE);
                    this.activity.dateText.setText(mainInfo.getOnlineDate());
                    this.activity.orderText.setText(mainInfo.getOrderSum());
                    this.activity.incomeText.setText(mainInfo.getSumIncome());
                    // The callBean value is kept in an activity field above and is shown here,
                    // concatenated with an empty string so that setText receives text.
                    this.activity.serviceText.setText(mainInfo.callBean + "");
                    this.activity.orderPayText.setText(mainInfo.getNoPayOrderCount());
                    // While on duty, the car state panel is shown and the start button hidden; off
                    // duty does the reverse, with the panel set to INVISIBLE (4) so it keeps its
                    // layout space.
                    if (mainInfo.isDriverState()) {
                        this.activity.carStateLayout.setVisibility(View.VISIBLE);
                        this.activity.onRunningCarText.setVisibility(View.GONE);
                    } else {
                        this.activity.carStateLayout.setVisibility(4);
                        this.activity.onRunningCarText.setVisibility(View.VISIBLE);
                    }
                    this.activity.findViewById(R.id.viewLine).setVisibility(View.VISIBLE);
                    this.activity.orderPayText.setVisibility(View.VISIBLE);
                    this.activity.activityImage.setImageResource(R.mipmap.icon_2010);
                } else {
                    this.activity.attestationText.setVisibility(View.VISIBLE);
                    this.activity.findViewById(R.id.viewLine).setVisibility(View.GONE);
                    this.activity.orderPayText.setVisibility(View.GONE);
                    this.activity.onRunningCarText.setBackgroundResource(R.drawable.bg_rect_gray_595865_solid);
                    this.activity.activityImage.setImageResource(R.mipmap.icon_2010_disable);
                }
            } else {
                // With no data, the review notice and the button background keep their current
                // state; only the texts, car panel, button visibility and image are reset.
                this.activity.dateText.setText("0");
                this.activity.orderText.setText("0");
                this.activity.incomeText.setText("0");
                this.activity.serviceText.setText("0");
                this.activity.orderPayText.setText("0");
                this.activity.carStateLayout.setVisibility(4);
                this.activity.onRunningCarText.setVisibility(View.VISIBLE);
                this.activity.activityImage.setImageResource(R.mipmap.icon_2010_disable);
            }
        } else {
            this.activity.showToast(response.getMessage());
        }
    }
}
