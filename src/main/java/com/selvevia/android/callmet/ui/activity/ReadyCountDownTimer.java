/*
 * Sets the activity's toastShown flag once the countdown ends, and does nothing on each tick.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.CountDownTimer;

class ReadyCountDownTimer extends CountDownTimer {
  final LoadImageActivity activity;

  ReadyCountDownTimer(LoadImageActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onTick(long millisUntilFinished) {

  }

  @Override
  public void onFinish() {
    activity.toastShown = true;
  }
}
