/*
 * Dialog button handler that only dismisses the dialog it was invoked on; onClick does not touch
 * the stored activity.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final BankBindCardActivity activity;

    DismissDialogClickListener(final BankBindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
