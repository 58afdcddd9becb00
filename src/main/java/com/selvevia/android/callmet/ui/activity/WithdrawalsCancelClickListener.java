/*
 * On click, opens the activity's password input dialog and then dismisses the dialog this listener
 * is attached to.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;

class WithdrawalsCancelClickListener implements View.OnClickListener {
    final WithdrawalsActivity activity;
    final Dialog dialog;

    WithdrawalsCancelClickListener(WithdrawalsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.showPasswordInputDialog();
        dialog.dismiss();
    }
}
