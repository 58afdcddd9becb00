/*
 * Click listener that closes the dialog it was built with; the activity reference is stored, but a
 * click only dismisses that dialog.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;

class WithdrawalsDismissListener implements View.OnClickListener {
    final WithdrawalsActivity activity;
    final Dialog dialog;

    WithdrawalsDismissListener(WithdrawalsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
