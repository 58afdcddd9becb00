/*
 * Click listener that closes the dialog it was built with; the activity reference is stored, but a
 * click only dismisses that dialog.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;

class DrivingLicenseDismissListener implements View.OnClickListener {
    final DrivingLicenseActivity activity;
    final Dialog dialog;

    DrivingLicenseDismissListener(DrivingLicenseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
