/*
 * Handles the reply to the splash screen's automatic login. The response and error handlers only
 * pick which screen comes next, and the after-hook, which the HTTP library runs once either of
 * them has finished, passes that choice to SplashActivity.openNextActivity. A successful reply
 * also starts push messaging and stores the token and user in AppManager before MainActivity is
 * chosen, while any failure routes to LoginActivity.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.UserInfo;
import com.selvevia.android.callmet.express.push.service.PushRemoteService;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.util.JsonCallback;
import com.igexin.sdk.PushManager;

import okhttp3.Call;

class LoginCallback extends JsonCallback<HttpResponse<UserInfo>> {
    /**
     * Stays null until onResponse or onError sets it; openNextActivity ignores null, so in that
     * case the splash stays where it is.
     */
    private Class<? extends Activity> nextActivity;
    final SplashActivity splashActivity;

    LoginCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        splashActivity.openNextActivity(nextActivity);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        nextActivity = LoginActivity.class;
    }

    @Override
    public void onResponse(HttpResponse<UserInfo> response, int id) {
        // Any non-zero error code, missing user data or empty token counts as a failed login and
        // sends the user to the login screen.
        if (response == null || response.getError() != 0 || response.getData() == null || TextUtils.isEmpty(response.getToken())) {
            nextActivity = LoginActivity.class;
            return;
        }
        try {
            PushRemoteService pushRemoteService = PushRemoteService.getInstance();
            if (pushRemoteService != null) {
                pushRemoteService.sendLogin();
            } else {
                splashActivity.startService(new Intent(splashActivity, PushRemoteService.class));
            }
        } catch (Exception e) {
            try {
                splashActivity.startService(new Intent(splashActivity, PushRemoteService.class));
            } catch (Exception ignored) {
            }
        }
        AppManager.getInstance().setToken(response.getToken());
        AppManager.getInstance().setUserInfo(response.getData());
        PushManager.getInstance().turnOnPush(splashActivity.getApplicationContext());
        nextActivity = MainActivity.class;
    }
}
