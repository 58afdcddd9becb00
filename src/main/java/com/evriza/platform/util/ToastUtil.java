package com.evriza.platform.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts by text or string resource. An empty text shows nothing. A duration above
 * Toast.LENGTH_LONG (1) counts as a long toast.
 */
public class ToastUtil {

	public static void show(Context context, String msg) {
		showToast(context, msg, Toast.LENGTH_SHORT);
	}

	public static void show(Context context, int resId) {
		showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, String msg) {
		showToast(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, String msg, int duration) {
		if (context == null || TextUtils.isEmpty(msg)) {
			return;
		}
		Toast.makeText(context, msg, duration > Toast.LENGTH_SHORT ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
