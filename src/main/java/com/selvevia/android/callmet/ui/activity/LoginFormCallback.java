/*
 * Handles the login request for LoginActivity. The loading dialog shows in onBefore and hides in
 * onAfter; a network failure shows the server-not-found tip, and a response leads either to
 * success or to an error message. On success the token and user go into AppManager, the entered
 * credentials go into the "login" preferences, push is switched on and the push service is
 * notified or started, then MainActivity opens and this screen finishes.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.evriza.platform.util.SharedPrefs;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.UserInfo;
import com.selvevia.android.callmet.express.push.service.PushRemoteService;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.util.JsonCallback;
import com.igexin.sdk.PushManager;

import okhttp3.Call;
import okhttp3.Request;

class LoginFormCallback extends JsonCallback<HttpResponse<UserInfo>> {
    final LoginActivity activity;
    /**
     * The credentials are captured at construction, so the values saved on success are the ones
     * the request was sent with, even if the fields change meanwhile.
     */
    final String password;
    final String userName;

    LoginFormCallback(final LoginActivity activity, final String userName, final String password) {
        this.activity = activity;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void onAfter(final int id) {
        super.onAfter(id);
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onBefore(final Request request, final int id) {
        super.onBefore(request, id);
        this.activity.showLoadingDialog();
    }

    @Override
    public void onError(final Call call, final Exception ex, final int id) {
        super.onError(call, ex, id);
        // The tip view is only touched while the activity is still alive, because the request can
        // fail after the screen has closed.
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            this.activity.loginTipView.setText(this.activity.getResources().getString(R.string.str_server_not_found));
            this.activity.loginTipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponse(final HttpResponse<UserInfo> httpResponse, final int id) {
        if (httpResponse != null) {
            if (httpResponse.getError() == 0) {
                if (httpResponse.getData() != null) {
                    // Token and user are stored before MainActivity starts, so the next screen can
                    // read them from AppManager.
                    AppManager.getInstance().setToken(httpResponse.getToken());
                    AppManager.getInstance().setUserInfo(httpResponse.getData());
                    final SharedPreferences.Editor edit = this.activity.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
                    edit.putString("user_name", this.userName);
                    edit.putString("password", this.password);
                    edit.apply();
                    PushManager.getInstance().turnOnPush(this.activity.getApplicationContext());
                    // A running service instance is asked to send the login; when there is none,
                    // the service is started instead.
                    final PushRemoteService instance = PushRemoteService.getInstance();
                    if (instance != null) {
                        instance.sendLogin();
                    }
                    else {
                        try {
                            AppManager.getInstance().startService(new Intent(this.activity.getApplicationContext(), PushRemoteService.class));
                        }
                        catch (Exception ex) {}
                    }
                    final Intent intent = new Intent(this.activity.getBaseContext(), MainActivity.class);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                    // finish() only schedules the close, so these preference resets still run.
                    // They clear the virtual phone bind flag to false and its number to an empty
                    // string.
                    final SharedPrefs prefs = SharedPrefs.getInstance(this.activity.getApplicationContext());
                    prefs.putBoolean("virtual_phone_bind_dialog", false);
                    prefs.putString("virtual_phone_bind_PHONE_NO", "");
                }
                else {
                    // A success code with no data shows the message in the tip only, while a
                    // non-zero error code below shows both the tip and a toast.
                    this.activity.loginTipView.setText(httpResponse.getMessage());
                    this.activity.loginTipView.setVisibility(View.VISIBLE);
                }
            }
            else {
                this.activity.loginTipView.setText(httpResponse.getMessage());
                this.activity.loginTipView.setVisibility(View.VISIBLE);
                Toast.makeText(this.activity, httpResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // A null response gets the generic failure toast and leaves the tip view unchanged.
            Toast.makeText(this.activity, "登录失败!", Toast.LENGTH_SHORT).show();
        }
    }
}
