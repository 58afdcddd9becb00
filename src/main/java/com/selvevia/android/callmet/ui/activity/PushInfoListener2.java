package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.PushInfo;

import lib.core.base.common.callback.DistanceCallback;

class PushInfoListener2 implements DistanceCallback<PushInfo> {
    final ReserveOrderActivity activity;

    PushInfoListener2(final ReserveOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final PushInfo pushInfo) {
        this.activity.handlePush(pushInfo);
    }
}
