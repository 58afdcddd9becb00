/*
 * Click handler for a SplashActivity dialog: it dismisses the dialog and then finishes the
 * activity, so the dialog is closed before the activity goes away.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;

class ExitClickListener implements View.OnClickListener {

    final SplashActivity activity;
    final Dialog dialog;

    ExitClickListener(SplashActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
