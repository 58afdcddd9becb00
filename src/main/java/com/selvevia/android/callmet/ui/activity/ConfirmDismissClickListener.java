/*
 * On click, submits the authentication check on the owning activity and then dismisses the given
 * dialog.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;

class ConfirmDismissClickListener implements View.OnClickListener {
    final AuthenticationActivity activity;
    final Dialog dialog;

    ConfirmDismissClickListener(final AuthenticationActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.activity.submitCheck();
        // The dialog closes only after submitCheck returns.
        this.dialog.dismiss();
    }
}
