/*
 * Dialog button listener that calls submitBasicInfo on its BasicActivity, whichever button was
 * pressed.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.DialogInterface;

class BasicDialogClickListener implements DialogInterface.OnClickListener {

    final BasicActivity activity;

    BasicDialogClickListener(BasicActivity basicActivity) {
        activity = basicActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.submitBasicInfo();
    }

}
