/*
 * Turns a completed slide on the order screen into the next trip step, chosen by the slider's
 * current label text.
 */
package com.selvevia.android.callmet.ui.activity;

import android.widget.TextView;

import com.selvevia.android.callmet.view.SlideToUnlockView;

class OrderStateSlideListener implements SlideToUnlockView.UnlockListener {
    final OrderStateActivity activity;

    OrderStateSlideListener(OrderStateActivity orderStateActivity) {
        this.activity = orderStateActivity;
    }

    public void onUnlock(TextView slideTextView) {
        // The slider is reset before dispatching, so it returns to its start position even when no
        // label matches.
        this.activity.slideUnlockView.reset();
        String sliderString = slideTextView.getText().toString().trim();
        // Labels are compared exactly after trimming: the pickup-arrival label calls reachOrder
        // and the passenger-picked-up label calls startOrder.
        if (sliderString.equals("到达上车地点")) {
            this.activity.reachOrder(this.activity.orderInfo, slideTextView);
        } else if (sliderString.equals("接到乘客")) {
            this.activity.startOrder(this.activity.orderInfo, slideTextView);
        } else if (sliderString.equals("到达目的地") && this.activity.locationHelper != null) {
            this.activity.showLoading();
            this.activity.locationHelper.requestAddress(this.activity.getCurLocation().getLatitude(), this.activity.getCurLocation().getLongitude());
        }
    }

    public void onSlide(int progress, int offsetX) {
    }
}
