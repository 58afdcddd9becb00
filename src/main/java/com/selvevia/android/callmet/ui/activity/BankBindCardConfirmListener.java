/*
 * Dialog button handler that submits the bank-card binding on the owning activity whichever button
 * index it receives.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.DialogInterface;

class BankBindCardConfirmListener implements DialogInterface.OnClickListener {
    final BankBindCardActivity activity;

    BankBindCardConfirmListener(final BankBindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        this.activity.submitBindCard();
    }
}
