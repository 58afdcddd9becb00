/*
 * Logs the push client id under a debug tag when run. PushIntentService posts it to the main
 * looper, and a null id is logged as the text "null".
 */
package com.selvevia.android.callmet.service;

import com.selvevia.android.callmet.util.LogUtils;

class ClientIdRunnable implements Runnable {
    final PushIntentService service;
    final String clientId;

    ClientIdRunnable(PushIntentService service, String clientId) {
        this.service = service;
        this.clientId = clientId;
    }

    @Override
    public void run() {
        LogUtils.logDebug("司机端ClientId==--", "" + clientId);
    }
}
