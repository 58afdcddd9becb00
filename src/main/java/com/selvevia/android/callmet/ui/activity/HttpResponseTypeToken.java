/*
 * Gson type token for the raw HttpResponse type, created by CertificationCallback; the callback
 * reference is stored but not read here.
 */
package com.selvevia.android.callmet.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.selvevia.android.callmet.bean.HttpResponse;

class HttpResponseTypeToken extends TypeToken<HttpResponse> {
    final CertificationCallback callback;

    HttpResponseTypeToken(CertificationCallback callback) {
        this.callback = callback;
    }
}
