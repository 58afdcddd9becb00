/*
 * Process-wide entry point that sends requests and downloads through a shared HttpManager. init or
 * getInstance must run before sendRequest or downloadFile, because both use the static httpClient
 * they set.
 */
package com.evriza.platform.util;

import android.content.Context;

import com.evriza.platform.util.http.DownloadCallback;
import com.evriza.platform.util.http.HttpManager;
import com.evriza.platform.util.http.RequestParams;
import com.evriza.platform.util.http.ResponseCallbackWrapper;

import java.io.File;

public class RequestClient {
	private static RequestClient instance;
	
	private static HttpManager httpClient;
	
	public static RequestClient getInstance(Context mCtx) {
		return init(mCtx, null, -1);
	}
		
	/**
	 * The RequestClient is created once, but httpClient is fetched again from HttpManager on every
	 * call, so the latest arguments are passed each time.
	 */
	public static RequestClient init(Context mCtx, String serverUrl, int defaultCity) {
		if (instance == null) {
			instance = new RequestClient();
		}
		
		httpClient = HttpManager.getInstance(mCtx, serverUrl, defaultCity);
		
		return instance;
	}
	
	public <T> String sendRequest(String url, RequestParams params, ResponseCallback<T> callback) {
		// ResponseCallbackWrapper adapts the app's ResponseCallback to what HttpManager expects.
		return httpClient.send(url, params, new ResponseCallbackWrapper(callback));
	}
	
	public String downloadFile(String url, String path, RequestParams params, DownloadCallback<File> callback) {
		return httpClient.download(url, path, params, callback);
	}
	
}
