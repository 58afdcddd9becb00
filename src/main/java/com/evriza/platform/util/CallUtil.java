/*
 * Starts a phone call or opens the dialer for a number. A direct call needs the CALL_PHONE
 * permission on API 23 and up; when it is missing, the code asks for it through an Activity or
 * shows a toast, and places no call.
 */
package com.evriza.platform.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

public class CallUtil {
	public static void call(Context ctx, String number){
		// 9876 is the default permission request code when the caller gives none.
		call(ctx, number, 9876);
	}
	public static void call(Context ctx, String number, boolean isDial){
		call(ctx, number, 9876, isDial);
	}
	public static void call(Context ctx, String number , int code){
		call(ctx, number, code, false);
	}

	public static void call(Context context, String number , int code, boolean isDial){
		if(TextUtils.isEmpty(number)){
			return;
		}
		// 检查拨打电话权限: only a direct call needs it, opening the dialer does not
		if (!isDial && Build.VERSION.SDK_INT >= 23) {
			int checkCallPhonePermission = android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
			if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
				// Only an Activity can show the permission prompt; its result comes back with the
				// given request code, and the call must then be made again.
				if (context instanceof Activity) {
					android.support.v4.app.ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.CALL_PHONE}, code);
				} else {
					ToastUtil.showToast(context, "请开启应用拨打电话权限");
				}
				return;
			}
		}

		Intent intent ;
		if (isDial) {
			intent = new Intent(Intent.ACTION_DIAL);
		} else {
			intent = new Intent(Intent.ACTION_CALL);
		}
		intent.setData(Uri.parse("tel:" + number));
		// NEW_TASK lets a non-Activity context, such as an application context, start the
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
