/*
 * Tab activity base that receives PushInfo events from the default EventBus on the main thread and
 * hands each one to handlePush, which does nothing unless a subclass overrides it.
 */
package com.selvevia.android.callmet.express.trip;

import android.os.Bundle;

import com.evriza.platform.base.BaseTabActivity;
import com.selvevia.android.callmet.bean.PushInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseDTabActivity extends BaseTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts from onCreate to onDestroy, so events posted after onDestroy do
        // not reach this instance.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEventBus(PushInfo pushInfo) {
        handlePush(pushInfo);
    }

    // Subclasses react to push events here.
    protected void handlePush(PushInfo pushInfo) {

    }

}
