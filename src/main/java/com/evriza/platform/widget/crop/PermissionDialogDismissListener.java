/*
 * Closes the picker activity whenever the permission rationale dialog is dismissed, however it was
 * closed.
 */
package com.evriza.platform.widget.crop;

import android.content.DialogInterface;

// 權限重新申請框消失事件
class PermissionDialogDismissListener implements DialogInterface.OnDismissListener {
    final BaseSelectionPictureActivity activity;

    PermissionDialogDismissListener(BaseSelectionPictureActivity baseSelectionPictureActivity) {
        this.activity = baseSelectionPictureActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
