/*
 * Finishes WithdrawalsActivity when the view it is attached to is clicked.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;

class WithdrawalsBackClickListener implements View.OnClickListener {

    final WithdrawalsActivity activity;

    WithdrawalsBackClickListener(WithdrawalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
