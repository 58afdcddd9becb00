/*
 * Confirm-button handler that calls the activity's urgeOrder with the id and phone number of its
 * current tripItem, then dismisses the dialog that holds the button.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;

class CancelOrderConfirmListener implements View.OnClickListener {

    final Dialog dialog;
    final CancellationOrderActivity activity;

    CancelOrderConfirmListener(CancellationOrderActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        activity.urgeOrder(activity.tripItem.id, activity.tripItem.phoneNo);
        dialog.dismiss();
    }
}
