/*
 * Watches pushed updates for the owning panel. A push of type 7 opens CancelOrderDoneActivity with
 * the PushInfo as the "pushInfo" extra and finishes the current screen, which needs the panel's
 * context to be an Activity. A null push or any other type is ignored.
 */
package com.selvevia.android.callmet.shuttle;

import android.app.Activity;
import android.content.Intent;

import lib.core.base.common.callback.DistanceCallback;

import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.ui.activity.CancelOrderDoneActivity;

class PushInfoCallback implements DistanceCallback<PushInfo> {

    final ShuttleOrderPanel owner;

    PushInfoCallback(ShuttleOrderPanel panel) {
        this.owner = panel;
    }

    @Override
    public void onResult(PushInfo pushInfo) {
        if (pushInfo != null && pushInfo.getType() == 7) {
            Intent intent = new Intent(this.owner.context, CancelOrderDoneActivity.class);
            intent.putExtra("pushInfo", pushInfo);
            this.owner.context.startActivity(intent);
            ((Activity) this.owner.context).finish();
        }
    }
}
