/*
 * On click, starts PaymentPasswordActivity from the withdrawals activity and then dismisses the
 * dialog that held the button. The dialog closes only after the new screen has been requested.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class WithdrawalsPasswordClickListener implements View.OnClickListener {
    final WithdrawalsActivity activity;
    final Dialog dialog;

    WithdrawalsPasswordClickListener(WithdrawalsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PaymentPasswordActivity.class);
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
