/*
 * Counts down until order grabbing opens, writing the whole seconds left into orderStatusView on
 * each tick, then calls startGrabCountdown when it finishes.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.CountDownTimer;

import java.math.BigDecimal;

class GrabOrderCountdownTimer extends CountDownTimer {
    final ReserveOrderActivity activity;

    GrabOrderCountdownTimer(final ReserveOrderActivity activity, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.startGrabCountdown();
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        // Rounding up means 4200 ms shows 5 and 1 ms shows 1.
        this.activity.orderStatusView.setText(new BigDecimal(millisUntilFinished).divide(new BigDecimal(1000), 0).intValue() + "秒后开始抢单");
    }
}
