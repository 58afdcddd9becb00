package com.selvevia.android.callmet.ui.activity;

import android.view.View;

/**
 * Closes the bank management screen on click.
 */
class FinishClickListener2 implements View.OnClickListener {

    final BankManagementActivity activity;

    FinishClickListener2(BankManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
