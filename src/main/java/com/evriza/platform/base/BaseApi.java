package com.evriza.platform.base;

import android.content.Context;

import com.evriza.platform.util.RequestClient;
import com.evriza.platform.util.http.DownloadCallback;
import com.evriza.platform.util.http.RequestParams;

import java.io.File;

/**
 * Server calls shared by the platform's screens.
 */
public class BaseApi {

	/**
	 * Fetches the picture captcha that url serves for the phone number and saves it as filePath.
	 */
	public static void downloadVerifyImage(Context context, String url, String phone, String filePath, DownloadCallback<File> callback) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		RequestClient.getInstance(context).downloadFile(url, filePath, params, callback);
	}
}
