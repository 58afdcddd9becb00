// Stand-in for okhttputils' request builder base (com.zhy.http.okhttp.builder): URL, tag and
// headers common to every request the app builds.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<B extends OkHttpRequestBuilder<B>> {
    protected String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B url(String url) {
        this.url = url;
        return self();
    }

    /**
     * The library's builder also has an id(int) setter next to tag, whose value its callbacks
     * receive; this stub has no id.
     */
    public B tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public B addHeader(String key, String value) {
        headers.put(key, value);
        return self();
    }

    /** The OkHttp request this builder describes. */
    protected abstract Request buildRequest();

    protected Request.Builder requestBuilder() {
        Request.Builder builder = new Request.Builder().tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return builder;
    }

    public RequestCall build() {
        return new RequestCall(buildRequest());
    }
}
