/*
 * Receives each PushInfo from a DistanceCallback source. It logs the push as JSON, hands it to
 * MainActivity.showPushInfo, and then posts a RefreshRunnable onto the UI thread.
 */
package com.selvevia.android.callmet.ui.activity;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.util.LogUtils;

import lib.core.base.common.callback.DistanceCallback;

class MainPushListener implements DistanceCallback<PushInfo> {

    final MainActivity activity;

    MainPushListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PushInfo pushInfo) {
        LogUtils.logDebug("MainActivity==--", "setListener: " + JSON.toJSONString(pushInfo));
        this.activity.showPushInfo(pushInfo);
        // The refresh is posted through runOnUiThread, so onResult itself may be called from a
        // background thread.
        activity.runOnUiThread(new RefreshRunnable(this));
    }
}
