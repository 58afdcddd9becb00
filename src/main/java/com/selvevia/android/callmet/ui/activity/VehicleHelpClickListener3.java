package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens VehicleHelpActivity with startActivity, so no result comes back to the transport screen.
 */
class VehicleHelpClickListener3 implements View.OnClickListener {
    final TransportActivity activity;

    VehicleHelpClickListener3(TransportActivity transportActivity) {
        this.activity = transportActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, VehicleHelpActivity.class));
    }
}
