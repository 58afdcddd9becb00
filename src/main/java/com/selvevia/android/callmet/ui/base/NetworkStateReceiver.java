/*
 * Broadcast receiver that re-checks network availability on every broadcast and switches between
 * the activity's content view and its no-network prompt.
 */
package com.selvevia.android.callmet.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvevia.android.callmet.util.AndroidUtils;

class NetworkStateReceiver extends BroadcastReceiver {

    final BaseActivity activity;

    NetworkStateReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts that arrive before both views are bound are ignored.
        if (activity.mContent != null && activity.tv_network_prompt != null) {
            if (AndroidUtils.isNetworkAvailable(context)) {
                activity.mContent.setVisibility(View.VISIBLE);
                activity.tv_network_prompt.setVisibility(View.GONE);
            } else {
                activity.tv_network_prompt.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the content's space in the layout while the
                // prompt shows.
                activity.mContent.setVisibility(View.INVISIBLE);
            }
        }
    }

}
