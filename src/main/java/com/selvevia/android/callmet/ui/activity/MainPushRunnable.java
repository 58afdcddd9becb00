/*
 * Decides on the UI side what MainActivity does with one push message. The choice rests on the
 * push's state first, then on its type, and for some types on its pick type, oType and the current
 * user. Depending on these it may speak the message, open the cancellation or reservation screen,
 * offer a shuttle order, or mark the right-hand indicator. Otherwise it posts a system
 * notification or reloads the first page of messages.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.bean.UserInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.shuttle.ShuttleOrderFragment;
import com.selvevia.android.callmet.util.CommonUtils;

import app.tts.SpeechManager;

class MainPushRunnable implements Runnable {

    final MainActivity activity;
    final PushInfo pushInfo;

    MainPushRunnable(MainActivity activity, PushInfo pushInfo) {
        this.activity = activity;
        this.pushInfo = pushInfo;
    }

    @Override
    public void run() {
        // A push in state 7, 8 or -22 skips all the handling below and only reloads the first page
        // of messages.
        if (this.pushInfo.getState() != 7
                && this.pushInfo.getState() != 8
                && this.pushInfo.getState() != -22) {
            // The message is spoken only when it has text and carries neither a start nor an end
            // location.
            if (!TextUtils.isEmpty(this.pushInfo.getMessage())
                    && TextUtils.isEmpty(this.pushInfo.getsLocation())
                    && TextUtils.isEmpty(this.pushInfo.geteLocation())) {
                SpeechManager.getInstance().speak(this.pushInfo.getMessage());
            }
            // Type 7 opens CancelOrderDoneActivity with the whole push attached.
            if (this.pushInfo.getType() == 7) {
                Intent pushIntent = new Intent(this.activity, CancelOrderDoneActivity.class);
                pushIntent.putExtra("pushInfo", this.pushInfo);
                this.activity.startActivity(pushIntent);
                // An advert dialog that is still showing is dismissed, and both it and its
                // countdown timer are set to null. A later push then finds neither and skips this
                // cleanup.
                if (this.activity.advertDialog != null && this.activity.advertDialog.isShowing()) {
                    this.activity.advertDialog.dismiss();
                    this.activity.advertDialog = null;
                    if (this.activity.countDownTimer != null) {
                        this.activity.countDownTimer.cancel();
                        this.activity.countDownTimer = null;
                    }
                }
            } else if (this.pushInfo.getType() != 99
                    && this.pushInfo.getType() != 104) {
                if (this.pushInfo.getType() == 20) {
                    // Type 20 only reveals the right-hand indicator, and does nothing if that view
                    // has not been bound yet.
                    if (this.activity.v_circle_right != null) {
                        this.activity.v_circle_right.setVisibility(View.VISIBLE);
                    }
                } else if (this.pushInfo.getType() != 110 && this.pushInfo.getType() != 112) {
                    UserInfo userInfo = AppManager.getInstance().getUserInfo();
                    // Opens ReserveOrderActivity only if all of these hold: the user is ready,
                    // oType is 5, state is 0, and the activity is not finishing. A shuttle order
                    // (one with a pick type) in state 0 is offered over the home screen instead.
                    if (this.pushInfo.getPickType() > 0 && this.pushInfo.getState() == 0) {
                        ShuttleOrderFragment.offer(this.activity, this.pushInfo);
                    } else if (userInfo != null && userInfo.isReady() && this.pushInfo.getoType() == 5 && !this.activity.isFinishing() && this.pushInfo.getState() == 0) {
                        Intent reserveIntent = new Intent(this.activity, ReserveOrderActivity.class);
                        reserveIntent.putExtra("pushOrderInfo", this.pushInfo);
                        this.activity.startActivity(reserveIntent);
                    }
                } else {
                    // Types 110 and 112 become a system notification built from the push's title
                    // and description, using the application context.
                    CommonUtils.showNotification(this.activity.getApplicationContext(), this.pushInfo.getTitle(), this.pushInfo.getDescription());
                }
            } else {
                this.activity.loadFirstPageMessage();
            }
        } else {
            this.activity.loadFirstPageMessage();
        }
    }
}
