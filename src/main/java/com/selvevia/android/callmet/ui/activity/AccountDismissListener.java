/*
 * Click listener that only dismisses the withdraw dialog it was built with; the stored activity is
 * not used in onClick.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;

class AccountDismissListener implements View.OnClickListener {
    final AccountActivity activity;
    final Dialog withdrawDialog;

    AccountDismissListener(AccountActivity accountActivity, Dialog dialog) {
        this.activity = accountActivity;
        this.withdrawDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.withdrawDialog.dismiss();
    }
}
