/*
 * Runs one reaction to a push on CancelOrderDoneActivity. Type 20 only makes the right-hand circle
 * view visible. Any other type opens ReserveOrderActivity with the push attached, but only when a
 * ready user exists and oType is 5.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.view.View;

import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.bean.UserInfo;
import com.selvevia.android.callmet.manage.AppManager;

class CancelOrderPushRunnable implements Runnable {
    @Override
    public void run() {
        // The null check lets the runnable run even when the circle view was never found in the
        // layout.
        if (pushInfo.getType() == 20) {
            if (activity.v_circle_right != null)
                activity.v_circle_right.setVisibility(View.VISIBLE);
        } else {
            UserInfo user = AppManager.getInstance().getUserInfo();
            if (user != null && user.isReady()) {
                // The isFinishing check keeps a closing activity from launching a new screen.
                if (pushInfo.getoType() == 5 && !activity.isFinishing()) {
                    Intent in = new Intent(activity, ReserveOrderActivity.class);
                    in.putExtra("pushOrderInfo", pushInfo);
                    activity.startActivity(in);
                }
            }
        }
    }

    CancelOrderPushRunnable(CancelOrderDoneActivity activity, PushInfo pushInfo) {
        this.activity = activity;
        this.pushInfo = pushInfo;
    }

    final CancelOrderDoneActivity activity;
    final PushInfo pushInfo;
}
