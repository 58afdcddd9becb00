/*
 * Closes the dialog it was built with when the clicked view is tapped; the stored activity
 * reference is not used by onClick.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final CancellationOrderActivity activity;
    final Dialog dialog;

    DismissOnClickListener(CancellationOrderActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
