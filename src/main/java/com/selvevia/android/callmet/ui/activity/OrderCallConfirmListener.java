/*
 * Confirm-button handler that calls urgePayOrder with the current tripItem's id and phone number,
 * then closes the dialog.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;

class OrderCallConfirmListener implements View.OnClickListener {

    final Dialog dialog;
    final OderDetailsActivity activity;

    OrderCallConfirmListener(OderDetailsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        activity.urgePayOrder(activity.tripItem.id, activity.tripItem.phoneNo);
        dialog.dismiss();
    }
}
