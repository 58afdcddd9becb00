/*
 * Click handler that opens VehicleHelpActivity from TransportActivity with no extras, starting a
 * new screen on each tap; it does not use the clicked view.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.view.View;

class TransportHelpClickListener implements View.OnClickListener {
    final TransportActivity activity;

    TransportHelpClickListener(TransportActivity transportActivity) {
        this.activity = transportActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, VehicleHelpActivity.class));
    }
}
