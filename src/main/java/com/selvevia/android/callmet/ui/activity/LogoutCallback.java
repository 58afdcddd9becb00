/*
 * Handles the reply to the logout request that SettingActivity sends. The response body is
 * ignored, and onAfter calls AndroidUtils.logout on the activity once the request has finished.
 */
package com.selvevia.android.callmet.ui.activity;


import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.JsonCallback;

class LogoutCallback extends JsonCallback<HttpResponse> {

    final SettingActivity activity;

    LogoutCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResponse response, int id) {

    }

    @Override
    public void onAfter(int id) {
        // The superclass hook runs before the local logout.
        super.onAfter(id);
        AndroidUtils.logout(activity);
    }
}
