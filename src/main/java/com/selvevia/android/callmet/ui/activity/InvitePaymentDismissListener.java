/*
 * Click listener that only dismisses the payment failure dialog; the InvitePayment reference is
 * stored but not used in onClick.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;

class InvitePaymentDismissListener implements View.OnClickListener {
    final Dialog failDialog;
    final InvitePayment payment;

    InvitePaymentDismissListener(InvitePayment invitePayment, Dialog dialog) {
        this.payment = invitePayment;
        this.failDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.failDialog.dismiss();
    }
}
