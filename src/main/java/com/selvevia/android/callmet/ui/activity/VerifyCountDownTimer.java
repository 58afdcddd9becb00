/*
 * Countdown that writes the remaining seconds onto the activity's get-code button and sets the
 * resend label ("重发验证码") when time runs out.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.CountDownTimer;

/**
 * <p>倒数计时器</p>
 */
class VerifyCountDownTimer extends CountDownTimer {
    VerifyCountDownTimer(PhoneVerifyActivity activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }
    @Override
    public void onFinish()
    {
        activity.verifyCodeButton.setText("重发验证码");
    }
    @Override
    public void onTick(long millisUntilFinished)
    {
        // Integer division truncates, so 59999 ms left shows "59秒" (59 s) and 999 ms shows "0秒".
        activity.verifyCodeButton.setText((millisUntilFinished / 1000)+"秒");
    }

    final PhoneVerifyActivity activity;
}
