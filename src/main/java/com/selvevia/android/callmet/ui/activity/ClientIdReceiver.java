/*
 * Callback for MainActivity that calls requestLogin once an intent arrives with its
 * isReceiveClientId extra set to true. A null intent, or a missing or false extra, does nothing.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Context;
import android.content.Intent;

import lib.core.base.common.callback.ReceiveCallback;

class ClientIdReceiver implements ReceiveCallback {

    final MainActivity activity;

    ClientIdReceiver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            boolean flag = intent.getBooleanExtra("isReceiveClientId", false);
            if (flag) {
                // 接收到ClientId后请求登录
                activity.requestLogin();
            }
        }
    }

}
