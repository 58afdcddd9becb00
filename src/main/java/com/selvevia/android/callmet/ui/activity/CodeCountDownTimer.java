package com.selvevia.android.callmet.ui.activity;

import android.os.CountDownTimer;

/**
 * Countdown for the verification-code button of RetrievePasswordActivity. Each tick shows the
 * remaining whole seconds, so 59999 ms shows "59秒". When the countdown finishes,
 * resetSendCodeButton is called.
 */
class CodeCountDownTimer extends CountDownTimer {

    final RetrievePasswordActivity activity;

    CodeCountDownTimer(RetrievePasswordActivity retrievePasswordActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = retrievePasswordActivity;
    }

    @Override
    public void onFinish() {
        activity.resetSendCodeButton();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.sendCodeButton.setText(millisUntilFinished / 1000 + "秒");
    }

}
