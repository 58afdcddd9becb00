/*
 * Forwards every received broadcast to a settable callback and registers itself for one action.
 * While no callback is set, received broadcasts are dropped, so set the callback before
 * registering to avoid losing early ones.
 */
package com.selvevia.android.callmet.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import lib.core.base.common.callback.ReceiveCallback;

import com.selvevia.android.callmet.R;

public class CustomBroadcastReceiver extends BroadcastReceiver {

    private ReceiveCallback callback;

    public void setCallback(ReceiveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.callback != null)
            this.callback.onReceive(context, intent);
    }

    /**
     * An empty or null action falls back to the app's string-resource action, so register(context,
     * null) listens on the default broadcast.
     */
    public void register(Context context, String action) {
        IntentFilter filter = new IntentFilter();
        if (TextUtils.isEmpty(action))
            action = context.getString(R.string.broadcast_action);
        filter.addAction(action);
        context.registerReceiver(this, filter);
    }
}
