/*
 * Dialog button handler that starts the bank verification submission on the owning card activity,
 * whichever button was pressed.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.DialogInterface;

class BankCardConfirmListener implements DialogInterface.OnClickListener {
    final BankCardActivity activity;

    BankCardConfirmListener(BankCardActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.submitBankVerify();
    }
}
