/*
 * Key listener for the forced-update dialog. It consumes every key event, and until the update
 * button is selected (download started) any key finishes all activities through AppManager.
 */
package com.selvevia.android.callmet.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import com.selvevia.android.callmet.manage.AppManager;

final class UpgradeKeyListener implements DialogInterface.OnKeyListener {
    final TextView button;
    final Activity activity;

    UpgradeKeyListener(TextView button, Activity activity) {
        this.button = button;
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (!button.isSelected()) {
            AppManager.getInstance().finishAllActivities(activity);
        }
        return true;
    }
}
