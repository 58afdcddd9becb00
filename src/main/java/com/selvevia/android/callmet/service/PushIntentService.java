/*
 * Receives push SDK events. A message payload is decoded from JSON into a PushInfo and handed to
 * PushDispatcher. A new client id is announced by broadcast and logged on the main thread. Command
 * results, online state and service pid events are ignored.
 */
package com.selvevia.android.callmet.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.push.dispatch.PushDispatcher;
import com.google.gson.Gson;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.util.LogUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class PushIntentService extends GTIntentService {
    private static PushIntentService instance;

    public void parsePayload(byte[] payload) {
        if (payload != null) {
            // The bytes are decoded with the platform default charset, which on Android is UTF-8.
            String text = new String(payload);
            LogUtils.logDebug("GETUI解析推送==--", text);
            PushInfo info = new Gson().fromJson(text, PushInfo.class);
            PushDispatcher.getInstance(this).handle(info);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onReceiveClientId(Context context, String cid) {
        // The broadcast only signals that an id arrived; the id itself is not put in the intent.
        // An empty id sends no broadcast but is still logged below.
        if (!TextUtils.isEmpty(cid)) {
            Intent intent = new Intent();
            intent.putExtra("isReceiveClientId", true);
            intent.setAction(getString(R.string.broadcast_action1));
            sendBroadcast(intent);
        }
        new Handler(Looper.getMainLooper()).post(new ClientIdRunnable(this, cid));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        parsePayload(msg.getPayload());
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }
}
