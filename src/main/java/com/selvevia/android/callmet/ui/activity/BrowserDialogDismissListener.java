/*
 * Click handler that only dismisses the dialog given at construction; onClick does not read the
 * stored activity.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;

class BrowserDialogDismissListener implements View.OnClickListener {

    final BrowserActivity activity;
    final Dialog dialog;

    BrowserDialogDismissListener(BrowserActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
