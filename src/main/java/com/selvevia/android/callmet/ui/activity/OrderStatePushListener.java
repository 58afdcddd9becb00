/*
 * Watches pushed messages while the order screen is open. Only a message of type 7 acts: it opens
 * CancelOrderDoneActivity with the push attached and finishes the current screen, while null and
 * other types are ignored.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;

import lib.core.base.common.callback.DistanceCallback;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.util.LogUtils;

class OrderStatePushListener implements DistanceCallback<PushInfo> {
    final OrderStateActivity activity;

    OrderStatePushListener(OrderStateActivity activity) {
        this.activity = activity;
    }

    public void onResult(PushInfo info) {
        if (info != null && info.getType() == 7) {
            LogUtils.logDebug("OrderStateActivity==--", "开始了一次");
            Intent intent = new Intent(this.activity, CancelOrderDoneActivity.class);
            intent.putExtra("pushInfo", info);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}
