/*
 * Runs when a permission request needs a rationale. It shows a dialog asking the user to grant the
 * permission again, with resume and cancel buttons. Its click, cancel and dismiss handlers all
 * come from the activity's picker listeners.
 */
package com.evriza.platform.widget.crop;

import com.evriza.platform.StringIds;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

// 權限被拒，提示用戶重新申請
class PermissionRationaleListener implements RationaleListener {
	final BaseSelectionPictureActivity activity;

	PermissionRationaleListener(BaseSelectionPictureActivity baseSelectionPictureActivity) {
		this.activity = baseSelectionPictureActivity;
	}

	@Override
	public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
		com.yanzhenjie.alertdialog.AlertDialog.newBuilder(activity)
				.setTitle(StringIds.permission_title_permission_rationale)
				.setMessage(StringIds.permission_message_permission_rationale)
				.setPositiveButton(StringIds.permission_resume, activity.pickerClickListener)
				.setNegativeButton(StringIds.permission_cancel, activity.pickerClickListener)
				.setOnCancelListener(activity.pickerCancelListener)
				.setOnDismissListener(activity.pickerDismissListener).show();
		// Stored after show() so that the click listener can resume or cancel this request once a
		// button is pressed.
		activity.permissionRationale = rationale;
	}
}
