// Stand-in for the getui push SDK's GTIntentService (com.igexin.sdk): the service the app
// registers with PushManager; each start hands it the client id or a transmit message through
// the callbacks the app overrides.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    static final String EXTRA_KIND = "getui.kind";
    static final String EXTRA_CLIENT_ID = "getui.cid";
    static final String EXTRA_PAYLOAD = "getui.payload";
    static final int KIND_CLIENT_ID = 1;
    static final int KIND_MESSAGE = 2;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // This switch dispatches only the client id and the transmit message. Nothing in this
            // stub calls onReceiveServicePid, onReceiveOnlineState or onReceiveCommandResult,
            // whereas the getui SDK calls them.
            switch (intent.getIntExtra(EXTRA_KIND, 0)) {
                case KIND_CLIENT_ID:
                    onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
                    break;
                case KIND_MESSAGE:
                    onReceiveMessageData(this, new GTTransmitMessage(intent.getByteArrayExtra(EXTRA_PAYLOAD)));
                    break;
                default:
                    break;
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
