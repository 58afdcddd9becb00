package com.evriza.platform.widget.crop;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;

import java.util.List;

/**
 * Asks for the storage permission first; once it is granted, {@link #onStoragePermitted()} runs.
 * When the user refuses, or leaves the explanation dialog, the screen closes.
 */
public abstract class BaseSelectionPictureActivity extends FragmentActivity implements PermissionListener {
	private static final int REQUEST_STORAGE = 100;

	/** The pending request, resumed or cancelled from the explanation dialog. */
	Rationale permissionRationale;
	DialogInterface.OnClickListener pickerClickListener;
	DialogInterface.OnCancelListener pickerCancelListener;
	DialogInterface.OnDismissListener pickerDismissListener;

	protected abstract void onStoragePermitted();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pickerClickListener = new PermissionDialogClickListener(this);
		pickerCancelListener = new PermissionDialogCancelListener(this);
		pickerDismissListener = new PermissionDialogDismissListener(this);
		if (savedInstanceState == null) {
			AndPermission.with(this).requestCode(REQUEST_STORAGE)
					.permission(Manifest.permission.READ_EXTERNAL_STORAGE)
					.rationale(new PermissionRationaleListener(this)).callback(this).start();
		}
	}

	@Override
	public void onSucceed(int requestCode, List<String> grantPermissions) {
		onStoragePermitted();
	}

	@Override
	public void onFailed(int requestCode, List<String> deniedPermissions) {
		finish();
	}
}
