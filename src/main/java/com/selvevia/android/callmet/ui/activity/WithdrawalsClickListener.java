/*
 * Opens PaymentPasswordActivity from WithdrawalsActivity on every click, with no extras, whichever
 * view was clicked.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.view.View;

class WithdrawalsClickListener implements View.OnClickListener {
    final WithdrawalsActivity activity;

    WithdrawalsClickListener(WithdrawalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PaymentPasswordActivity.class);
        activity.startActivity(intent);
    }
}
