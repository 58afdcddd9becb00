/*
 * Sends form-encoded POST requests through one OkHttp client with a 15-second connect timeout and
 * a 30-second read timeout. buildRequest resolves the url, copies the RequestParams fields into
 * the form and tags the request. send leaves reply handling to a ResponseCallbackWrapper. download
 * streams the body to a file on the OkHttp thread, then posts success or failure to the main
 * thread through mainHandler.
 */
package com.evriza.platform.util.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The platform's HTTP client. Each request is a form POST sent in the background; its tag (the
 * returned string) names it. A url without a scheme is taken relative to the server url.
 */
public class HttpManager {
	private static HttpManager instance;
	/**
	 * Static, so tags stay distinct across the process; incrementAndGet makes the first tag
	 * request-1.
	 */
	private static final AtomicInteger tagCounter = new AtomicInteger();

	private final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS)
			.readTimeout(30, TimeUnit.SECONDS)
			.build();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Null until a caller passes one; while it is null, urls are used as given.
	 */
	private String serverUrl;

	/**
	 * One client for the process. A non-null server url replaces the one kept; no request here
	 * depends on the city.
	 */
	public static synchronized HttpManager getInstance(Context context, String serverUrl, int defaultCity) {
		if (instance == null) {
			instance = new HttpManager();
		}
		if (serverUrl != null) {
			instance.serverUrl = serverUrl;
		}
		return instance;
	}

	public String send(String url, RequestParams params, ResponseCallbackWrapper callback) {
		String tag = nextTag();
		// onStart is posted before the call is queued, so on the main thread it comes ahead of any
		// reply.
		callback.start();
		client.newCall(buildRequest(url, params, tag)).enqueue(callback);
		return tag;
	}

	/**
	 * Saves the reply's body as the file at path and hands the file over with the HTTP status.
	 */
	public String download(String url, final String path, RequestParams params, final DownloadCallback<File> callback) {
		String tag = nextTag();
		client.newCall(buildRequest(url, params, tag)).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				fail(-1, String.valueOf(e.getMessage()));
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// A non-2xx status or a missing body ends in onFailure with the HTTP status and
				// message; the unread response is closed first.
				if (!response.isSuccessful() || response.body() == null) {
					response.close();
					fail(response.code(), response.message());
					return;
				}
				final File file = new File(path);
				File dir = file.getParentFile();
				// A mkdirs that fails surfaces below, when opening the file throws and the
				// download fails with -1.
				if (dir != null && !dir.exists()) {
					dir.mkdirs();
				}
				InputStream in = response.body().byteStream();
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
				} catch (IOException e) {
					if (out != null) {
						try {
							out.close();
						} catch (IOException ignored) {
						}
					}
					// The partly written file is removed, so a failed copy leaves nothing at path.
					file.delete();
					fail(-1, String.valueOf(e.getMessage()));
					return;
				} finally {
					if (out != null) {
						out.close();
					}
					in.close();
				}
				final int status = response.code();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onSuccess(new ResponseInfo<File>(status, file));
					}
				});
			}

			private void fail(final int code, final String msg) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onFailure(code, msg);
					}
				});
			}
		});
		return tag;
	}

	private Request buildRequest(String url, RequestParams params, String tag) {
		String fullUrl = url;
		if (serverUrl != null && !url.contains("://")) {
			fullUrl = serverUrl + url;
		}
		FormBody.Builder form = new FormBody.Builder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.fields.entrySet()) {
				form.add(e.getKey(), e.getValue());
			}
		}
		return new Request.Builder().url(fullUrl).tag(tag).post(form.build()).build();
	}

	private static String nextTag() {
		return "request-" + tagCounter.incrementAndGet();
	}
}
