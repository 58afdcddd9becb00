/*
 * Adapts the checkAppVersion response to a DistanceCallback. A network error, a null response or a
 * non-zero error code each report null; otherwise the response data is passed on. A null callback
 * is ignored.
 */
package com.selvevia.android.callmet.util;

import lib.core.base.common.callback.DistanceCallback;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.VersionInfo;

import okhttp3.Call;

final class VersionCheckCallback extends JsonCallback<HttpResponse<VersionInfo>> {

    final DistanceCallback callback;

    VersionCheckCallback(DistanceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (callback != null) callback.onResult(null);
    }

    @Override
    public void onResponse(HttpResponse<VersionInfo> response, int id) {
        if (response == null || response.getError() != 0) {
            if (callback != null) callback.onResult(null);
        } else {
            VersionInfo info = response.getData();
            if (callback != null) callback.onResult(info);
        }
    }
}
