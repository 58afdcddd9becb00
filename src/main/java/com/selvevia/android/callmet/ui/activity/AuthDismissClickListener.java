/*
 * Click handler that dismisses the dialog it was built with, whichever view was clicked.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;

class AuthDismissClickListener implements View.OnClickListener {

    final AuthenticationActivity activity;

    final Dialog dialog;

    AuthDismissClickListener(AuthenticationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
