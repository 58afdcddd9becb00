/*
 * Click listener that dismisses the dialog it was built with; the upgrade dialog attaches it to
 * its cancel image.
 */
package com.selvevia.android.callmet.util;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
