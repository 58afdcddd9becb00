// Stand-in for okhttputils (com.zhy.http.okhttp.OkHttpUtils), which no registry serves: hands each
// request to the real OkHttp client and delivers the callbacks on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpUtils {
    private static volatile OkHttpUtils instance;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient client) {
        this.client = client == null ? new OkHttpClient() : client;
    }

    public static OkHttpUtils initClient(OkHttpClient client) {
        synchronized (OkHttpUtils.class) {
            instance = new OkHttpUtils(client);
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) instance = new OkHttpUtils(null);
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /** Cancels the queued and running calls whose request carries this tag. */
    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) call.cancel();
        }
    }

    /** Runs the call: onBefore, then the parsed response or the error, then onAfter, all on the main thread. */
    public <T> void execute(final RequestCall requestCall, final Callback<T> callback) {
        // Every callback here gets id 0. In okhttputils, the id set on the request builder is the
        // one handed to the callbacks.
        final int id = 0;
        final Call call = requestCall.buildCall();
        mainHandler.post(() -> callback.onBefore(call.request(), id));
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(c, e, callback, id);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    // Any status code goes straight to parseNetworkResponse. okhttputils first
                    // checks the response through the callback's validation and reports a
                    // non-success status as an error.
                    final T result = callback.parseNetworkResponse(response, id);
                    mainHandler.post(() -> {
                        callback.onResponse(result, id);
                        callback.onAfter(id);
                    });
                } catch (Exception e) {
                    deliverError(c, e, callback, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    private <T> void deliverError(final Call call, final Exception e, final Callback<T> callback, final int id) {
        mainHandler.post(() -> {
            callback.onError(call, e, id);
            callback.onAfter(id);
        });
    }

    /** Posts a progress report of a download to the main thread. */
    public void deliverProgress(final Callback<?> callback, final float progress, final long total, final int id) {
        mainHandler.post(() -> callback.inProgress(progress, total, id));
    }
}
