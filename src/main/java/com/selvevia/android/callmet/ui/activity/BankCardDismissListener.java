/*
 * Dialog button handler that only dismisses the dialog passed to it, whichever button fired, and
 * leaves the card activity unchanged.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.DialogInterface;

class BankCardDismissListener implements DialogInterface.OnClickListener {
    final BankCardActivity activity;

    BankCardDismissListener(BankCardActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
