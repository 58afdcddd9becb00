/*
 * Closes the picker activity when the permission rationale dialog is cancelled, for example with
 * the back key.
 */
package com.evriza.platform.widget.crop;

import android.content.DialogInterface;

class PermissionDialogCancelListener implements DialogInterface.OnCancelListener {
    final BaseSelectionPictureActivity activity;

    PermissionDialogCancelListener(BaseSelectionPictureActivity baseSelectionPictureActivity) {
        this.activity = baseSelectionPictureActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
