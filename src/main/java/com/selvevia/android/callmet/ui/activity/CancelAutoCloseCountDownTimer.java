package com.selvevia.android.callmet.ui.activity;

import android.os.CountDownTimer;

import java.math.BigDecimal;

/**
 * Counts down on the reserve-order screen after a cancellation, updating the label every tick and closing the activity
 * when time runs out.
 */
class CancelAutoCloseCountDownTimer extends CountDownTimer {
    final ReserveOrderActivity activity;

    CancelAutoCloseCountDownTimer(ReserveOrderActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    public void onFinish() {
        this.activity.finish();
    }

    public void onTick(long millisUntilFinished) {
        // Rounding mode 0 is ROUND_UP, so a partial second counts as whole: 1500 ms shows 2, 1000
        // ms shows 1.
        int restTimeInSec = new BigDecimal(millisUntilFinished).divide(new BigDecimal(1000), 0).intValue();
        this.activity.downDesView.setText(restTimeInSec + "秒后自动关闭");
    }
}
