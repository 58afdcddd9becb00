/*
 * View click listener that opens VehicleHelpActivity, using the DrivingLicenseActivity it was
 * built with as the launching context.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.view.View;

class VehicleHelpClickListener implements View.OnClickListener {
    final DrivingLicenseActivity activity;

    VehicleHelpClickListener(DrivingLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, VehicleHelpActivity.class));
    }
}
