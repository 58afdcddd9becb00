/*
 * Forwards every message this Handler receives to the fragment's handleCountdownMessage, on the
 * looper of the thread that created the handler.
 */
package com.selvevia.android.callmet.shuttle;

import android.os.Handler;
import android.os.Message;

class OrderFragmentHandler extends Handler {

    final ShuttleOrderFragment fragment;

    OrderFragmentHandler(ShuttleOrderFragment orderFragment) {
        this.fragment = orderFragment;
    }

    @Override
    public void handleMessage(Message message) {
        this.fragment.handleCountdownMessage(message);
    }
}
