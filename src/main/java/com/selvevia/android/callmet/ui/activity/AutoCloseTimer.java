/*
 * Counts down on OrderDoneActivity's label and closes that activity when the time is up.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.CountDownTimer;

import java.math.BigDecimal;

class AutoCloseTimer extends CountDownTimer {
  final OrderDoneActivity activity;

  AutoCloseTimer(OrderDoneActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    BigDecimal sub = new BigDecimal(millisUntilFinished);
    BigDecimal MILISECONDS = new BigDecimal(1000);
    // Rounds up, so 4300 ms left shows 5 seconds and exactly 4000 ms shows 4.
    int second = sub.divide(MILISECONDS, BigDecimal.ROUND_UP).intValue();
    activity.secondText.setText(second + "秒后自动关闭");
  }

  @Override
  public void onFinish() {
    // Clears the activity's timer reference before finishing, so no stale timer is kept on the
    // activity.
    if (activity.countDownTimer != null) {
      activity.countDownTimer.cancel();
      activity.countDownTimer = null;
    }
    activity.finish();
  }
}
