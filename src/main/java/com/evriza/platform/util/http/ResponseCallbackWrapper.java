package com.evriza.platform.util.http;

import android.os.Handler;
import android.os.Looper;

import com.evriza.platform.util.ResponseCallback;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Takes an HTTP reply on the network thread and hands it to the ResponseCallback on the main
 * thread: a 2xx JSON body as onSuccess, anything else as onFailure (the HTTP status, or -1 when
 * there was no reply or the body is not JSON), then onFinish. A cancelled call gets onCancel.
 */
public class ResponseCallbackWrapper implements Callback {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final ResponseCallback<?> callback;

	public ResponseCallbackWrapper(ResponseCallback<?> callback) {
		this.callback = callback;
	}

	void start() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onStart();
			}
		});
	}

	@Override
	public void onFailure(Call call, IOException e) {
		if (call.isCanceled()) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onCancel();
				}
			});
			return;
		}
		deliver(null, -1, String.valueOf(e.getMessage()));
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		String body = response.body() == null ? "" : response.body().string();
		if (!response.isSuccessful()) {
			deliver(null, response.code(), response.message());
			return;
		}
		try {
			deliver(new JSONObject(body), 0, null);
		} catch (Exception e) {
			deliver(null, -1, String.valueOf(e.getMessage()));
		}
	}

	private void deliver(final JSONObject json, final int code, final String msg) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (json != null) {
					callback.onSuccess(json);
				} else {
					callback.onFailure(code, msg);
				}
				callback.onFinish();
			}
		});
	}
}
