/*
 * Dialog button handler that closes the dialog and shows the activity's network prompt again if
 * the network is still unavailable.
 */
package com.selvevia.android.callmet.ui.base;

import android.content.DialogInterface;
import android.view.View;

import com.selvevia.android.callmet.util.AndroidUtils;

class NetworkRetryClickListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    NetworkRetryClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // When the network is back, nothing happens here; NetworkStateReceiver hides the prompt on
        // its next broadcast.
        if (!AndroidUtils.isNetworkAvailable(activity.getApplicationContext())) {
            activity.tv_network_prompt.setVisibility(View.VISIBLE);
        }
    }
}
