/*
 * Handles the user-info reply: on error code 0 it stores the token and user in AppManager, then
 * refreshes the layout, starts location, checks registration info and turns push on. Afterwards it
 * logs out when the activity still has no user or token.
 */
package com.selvevia.android.callmet.ui.base;

import android.text.TextUtils;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.UserInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.JsonCallback;
import com.igexin.sdk.PushManager;

class UserInfoCallback extends JsonCallback<HttpResponse<UserInfo>> {

    final BaseActivity activity;

    UserInfoCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // A failed or rejected fetch leaves no user or token, which ends the session here.
        if (activity.getCurrentUser() == null || TextUtils.isEmpty(activity.getToken())) {
            AndroidUtils.logout(activity);
        }
    }

    @Override
    public void onResponse(HttpResponse<UserInfo> response, int id) {
        // A null response or any nonzero error leaves stored state and the activity untouched.
        if (response != null && response.getError() == 0) {
            AppManager.getInstance().setToken(response.getToken());
            AppManager.getInstance().setUserInfo(response.getData());
            activity.refreshLayout();
            activity.initLocation();
            // Runs after the store, so checkRegistInfo is handed getCurrentUser() as it stands
            // after the reply.
            activity.checkRegistInfo(activity.getCurrentUser());
            PushManager.getInstance().turnOnPush(activity.getApplicationContext());
        }
    }
}
