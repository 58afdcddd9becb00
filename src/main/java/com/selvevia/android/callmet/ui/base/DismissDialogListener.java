/*
 * View click handler that closes the dialog given at construction, whichever view was clicked.
 */
package com.selvevia.android.callmet.ui.base;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final BaseActivity activity;
    final Dialog dialog;

    DismissDialogListener(BaseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
