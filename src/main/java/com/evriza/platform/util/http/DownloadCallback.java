package com.evriza.platform.util.http;

/**
 * The end of a download, on the main thread.
 */
public abstract class DownloadCallback<T> {

	public abstract void onSuccess(ResponseInfo<T> response);

	public abstract void onFailure(int code, String msg);
}
