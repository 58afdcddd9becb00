/*
 * Counts down on a PaymentPasswordActivity, writing the remaining whole seconds onto its
 * getCodeButton each tick (59999 ms shows "59秒") and calling resetCodeButton when time runs out.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.CountDownTimer;

class PaymentCountDownTimer extends CountDownTimer {

    final PaymentPasswordActivity activity;

    PaymentCountDownTimer(PaymentPasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.getCodeButton.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        activity.resetCodeButton();
    }
}
