package lib.core.base.common.callback;

import android.content.Context;
import android.content.Intent;

/**
 * What a CustomBroadcastReceiver hands each broadcast to.
 */
public interface ReceiveCallback {
    void onReceive(Context context, Intent intent);
}
