package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.PushInfo;

import lib.core.base.common.callback.DistanceCallback;

class ReserveOrderPushListener implements DistanceCallback<PushInfo> {
    final ReserveOrderActivity activity;

    ReserveOrderPushListener(final ReserveOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final PushInfo pushInfo) {
        // The push arrives on the connection's thread; the screen changes on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.handlePush(pushInfo);
            }
        });
    }
}
