// Stand-in for the getui push SDK's PushManager (com.igexin.sdk), which no registry serves. It gives
// the app a client id (made once and kept in SharedPreferences) and hands the client id and each
// transmit message to the registered GTIntentService by starting it, as the SDK does. The getui
// cloud is not here: a host or test delivers a message with deliverTransmitMessage.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<? extends GTIntentService> serviceClass;
    private String clientId;
    private boolean pushOn;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the push client: the client id is known from here on and push is on. */
    public synchronized void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
        clientId = prefs.getString("cid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", clientId).apply();
        }
        pushOn = true;
        sendClientId(context);
    }

    public synchronized <T extends GTIntentService> void registerPushIntentService(Context context, Class<T> service) {
        serviceClass = service;
        sendClientId(context);
    }

    public synchronized String getClientid(Context context) {
        return clientId;
    }

    public synchronized void turnOnPush(Context context) {
        pushOn = true;
    }

    public synchronized void turnOffPush(Context context) {
        pushOn = false;
    }

    /**
     * Host side of the stand-in: delivers a transmit message to the registered service, as the
     * getui cloud would. Returns false when nothing can receive it (not initialized, no service,
     * or push turned off).
     */
    public synchronized boolean deliverTransmitMessage(Context context, byte[] payload) {
        if (clientId == null || serviceClass == null || !pushOn) {
            return false;
        }
        context.startService(new Intent(context, serviceClass)
                .putExtra(GTIntentService.EXTRA_KIND, GTIntentService.KIND_MESSAGE)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
        return true;
    }

    private void sendClientId(Context context) {
        if (clientId != null && serviceClass != null) {
            context.startService(new Intent(context, serviceClass)
                    .putExtra(GTIntentService.EXTRA_KIND, GTIntentService.KIND_CLIENT_ID)
                    .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
        }
    }
}
