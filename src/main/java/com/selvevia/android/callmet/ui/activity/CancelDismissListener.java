/*
 * Click handler that only dismisses the dialog it was given; it stores the activity reference, but
 * onClick never uses it.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;

class CancelDismissListener implements View.OnClickListener {

    final CancellationOrderActivity activity;
    final Dialog dialog;

    CancelDismissListener(CancellationOrderActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
