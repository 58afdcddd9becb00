/*
 * Click handler for an order-details dialog that only dismisses the dialog; it keeps the activity
 * reference, but onClick does not use it.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final OderDetailsActivity activity;
    final Dialog dialog;

    DismissDialogListener(OderDetailsActivity activity1, Dialog dialog1) {
        activity = activity1;
        dialog = dialog1;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
