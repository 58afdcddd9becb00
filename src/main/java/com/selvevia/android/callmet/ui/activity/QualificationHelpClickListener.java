/*
 * Click handler that opens VehicleHelpActivity from the qualification screen.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.view.View;

class QualificationHelpClickListener implements View.OnClickListener {

    final QualificationActivity activity;

    QualificationHelpClickListener(QualificationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startActivity(new Intent(activity, VehicleHelpActivity.class));
    }
}
