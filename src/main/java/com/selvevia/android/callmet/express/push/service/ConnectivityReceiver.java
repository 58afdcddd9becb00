/*
 * Reacts to connectivity broadcasts to keep the push service going. On network loss it shows the
 * main notification once until the network returns. On recovery it cancels that notification and
 * either asks the running PushRemoteService to reconnect or, when no instance exists, starts the
 * service or re-arms the heartbeat alarm from the stored next-heartbeat time.
 */
package com.selvevia.android.callmet.express.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evriza.platform.util.PlatformLog;
import com.evriza.platform.util.NetworkUtil;
import com.selvevia.android.callmet.util.CommonUtils;

/**
 * @Description 当网络状态发生变化时启动PushRemoteService
 * <p>
 * 当网络断开时，只需通知一次
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Cleared after the first disconnect so repeated disconnect broadcasts show the notification
     * only once; set again on every connect.
     */
    private boolean canStartOnDisconnect = true;
    /**
     * Records that this receiver raised the notification, so onConnected cancels only a
     * notification shown here.
     */
    private boolean stoppedByReceiver = false;

    private void onDisconnected(Context context) {
        if (canStartOnDisconnect) {
            canStartOnDisconnect = false;
            CommonUtils.showMainNotification(context);
            stoppedByReceiver = true;
        }
    }

    private void onConnected(Context context) {
        if (stoppedByReceiver) {
            stoppedByReceiver = false;
            CommonUtils.cancelMainNotification(context);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            boolean available = NetworkUtil.isNetworkAvailable(context);
            if (available) {
                canStartOnDisconnect = true;
                onConnected(context);
                PushRemoteService instance = PushRemoteService.getInstance();
                if (instance != null) {
                    instance.requestReconnect();
                } else {
                    // Stored wall-clock due time of the next heartbeat, 0 when none was stored,
                    // which counts as due. E.g. a time 10 s ahead gives an alarm in 10000 ms
                    // instead of an immediate start.
                    long heartbeatTs = PushRemoteService.loadHeartbeatTime(context);
                    long now = System.currentTimeMillis();
                    if (heartbeatTs <= now) {
                        Intent i = new Intent(context, PushRemoteService.class);
                        i.setAction("com.selvevia.android.callmet.service.ACTION_NETWORKCHG");
                        context.startService(i);
                    } else {
                        PushRemoteService.scheduleHeartbeat(context, heartbeatTs - now);
                    }
                }
            } else {
                onDisconnected(context);
                PlatformLog.debug("ConnectivityReceiver", "Network is not available");
            }
        }
    }
}
