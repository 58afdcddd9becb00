/*
 * Holds only the activity; any click on the attached view finishes it, whatever that view is.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;

/**
 * Closes the bank management screen on click.
 */
class BankManagementFinishClickListener implements View.OnClickListener {

    final BankManagementActivity activity;

    BankManagementFinishClickListener(BankManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
