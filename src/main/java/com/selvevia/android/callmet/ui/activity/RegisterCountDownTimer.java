/*
 * Countdown for the send-code button. Each tick shows the whole seconds left on the button and
 * hides the voice-code button, and when it finishes control returns to resetCodeButton.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.CountDownTimer;
import android.view.View;

class RegisterCountDownTimer extends CountDownTimer {

    final RegisterActivity activity;

    RegisterCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.resetCodeButton();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms shows "59秒".
        activity.codeButton.setText(millisUntilFinished / 1000 + "秒");
        activity.voiceButton.setVisibility(View.GONE);
    }
}
