/*
 * Counts down on the reserve-order screen, writing the whole seconds left plus an auto-close
 * suffix into downDesView on each tick, and finishes the activity when time runs out.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.CountDownTimer;

import java.math.BigDecimal;

class AutoCloseCountdownTimer
        extends CountDownTimer {
    final ReserveOrderActivity activity;

    AutoCloseCountdownTimer(final ReserveOrderActivity activity, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.finish();
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        // Rounding mode 0 is ROUND_UP, so 2500 ms shows 3 and 1 ms shows 1.
        this.activity.downDesView.setText(new BigDecimal(millisUntilFinished).divide(new BigDecimal(1000), 0).intValue() + "秒后自动关闭");
    }
}
