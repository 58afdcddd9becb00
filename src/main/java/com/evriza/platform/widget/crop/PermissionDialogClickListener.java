/*
 * Handles the two buttons of the permission rationale dialog. Each passes the user's choice to the
 * rationale stored on the activity, then closes the activity.
 */
package com.evriza.platform.widget.crop;

import android.content.DialogInterface;

// 權限重新申請點擊事件
class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    final BaseSelectionPictureActivity activity;

    PermissionDialogClickListener(BaseSelectionPictureActivity baseSelectionPictureActivity) {
        this.activity = baseSelectionPictureActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        // Positive resumes the stored permission request and negative cancels it; any other button
        // value is ignored.
        case DialogInterface.BUTTON_POSITIVE:
            activity.permissionRationale.resume();
            activity.finish();
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            activity.permissionRationale.cancel();
            activity.finish();
            break;
        default:
            break;
        }
    }
}
