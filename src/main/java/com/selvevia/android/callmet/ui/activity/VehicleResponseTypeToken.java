/*
 * Captures the HttpResponse type in a Gson TypeToken subclass so VehicleSubmitCallback can parse
 * its submit response body.
 */
package com.selvevia.android.callmet.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.selvevia.android.callmet.bean.HttpResponse;

class VehicleResponseTypeToken extends TypeToken<HttpResponse> {

    final VehicleSubmitCallback owner;

    VehicleResponseTypeToken(VehicleSubmitCallback owner) {
        this.owner = owner;
    }
}
