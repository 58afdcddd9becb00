/*
 * On confirm, calls InvitePayment's submitCollection with true and then closes the dialog.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;

class PaymentDialogConfirmListener implements View.OnClickListener {
    final InvitePayment payment;
    final Dialog dialog;

    PaymentDialogConfirmListener(InvitePayment payment, Dialog dialog) {
        this.payment = payment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        payment.submitCollection(true);
        dialog.dismiss();
    }
}
