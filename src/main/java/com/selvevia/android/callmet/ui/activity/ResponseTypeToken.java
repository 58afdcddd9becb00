/*
 * Captures the HttpResponse type in a Gson TypeToken subclass so VehicleUploadCallback can parse
 * its upload response body.
 */
package com.selvevia.android.callmet.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.selvevia.android.callmet.bean.HttpResponse;

class ResponseTypeToken extends TypeToken<HttpResponse> {

    final VehicleUploadCallback callback;

    ResponseTypeToken(VehicleUploadCallback callback) {
        this.callback = callback;
    }
}
