/*
 * Receives push messages after an order is cancelled. Each PushInfo is logged as JSON and then
 * passed, with the owning CancelOrderDoneActivity, to that class's static callUpdateUi.
 */
package com.selvevia.android.callmet.ui.activity;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.util.LogUtils;

import lib.core.base.common.callback.DistanceCallback;

class PushInfoListener implements DistanceCallback<PushInfo> {
    final CancelOrderDoneActivity activity;

    PushInfoListener(CancelOrderDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PushInfo pushInfo) {
        LogUtils.logDebug("取消后推送==--","setListener: " + JSON.toJSONString(pushInfo));
        CancelOrderDoneActivity.callUpdateUi(activity, pushInfo);
    }
}
