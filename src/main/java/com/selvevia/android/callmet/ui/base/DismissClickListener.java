/*
 * Dialog button listener that closes its dialog whichever button was pressed and takes no other
 * action.
 */
package com.selvevia.android.callmet.ui.base;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final IDBaseActivity activity;

    DismissClickListener(IDBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
