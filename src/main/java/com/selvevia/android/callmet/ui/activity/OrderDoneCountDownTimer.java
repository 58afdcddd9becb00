/*
 * Countdown that shows the seconds left on the activity's label and closes the activity when it
 * ends.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.CountDownTimer;

import java.math.BigDecimal;

class OrderDoneCountDownTimer extends CountDownTimer {

    final OrderDoneWithCashActivity activity;

    OrderDoneCountDownTimer(OrderDoneWithCashActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // The activity's reference is cleared so the timer is not cancelled again, and then the
        // activity finishes.
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
            activity.countDownTimer = null;
        }
        activity.finish();
    }

    @Override
    public void onTick(long l) {
        // The millisecond count is divided by 1000 at scale 0 with rounding-mode argument 0, which
        // is ROUND_UP. For example, 4200 ms shows 5 and 4000 ms shows 4.
        int second = new BigDecimal(l).divide(new BigDecimal(1000), 0).intValue();
        activity.secondText.setText(second + "秒后自动关闭");
    }
}
