/*
 * Uses the supervision activity both as the intent's context and as the launcher. Because it calls
 * startActivity, no result comes back to SupervisionActivity.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the vehicle help screen from the supervision screen.
 */
class SupervisionHelpClickListener implements View.OnClickListener {

    final SupervisionActivity activity;

    SupervisionHelpClickListener(SupervisionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startActivity(new Intent(activity, VehicleHelpActivity.class));
    }
}
