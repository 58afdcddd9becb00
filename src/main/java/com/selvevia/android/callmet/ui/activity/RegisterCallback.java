/*
 * Handles the reply to a registration request. A successful reply stores the token and user info
 * in AppManager and saves the phone and an MD5 of the password to the "login" preferences. It then
 * opens the main screen, closes registration and resets two virtual-phone-binding preference
 * values. A rejection shows the server's message in codeTipView and as a toast. An error resets
 * the code button.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.evriza.platform.util.SharedPrefs;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.UserInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

class RegisterCallback extends JsonCallback<HttpResponse<UserInfo>> {

    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        activity.showLoadingDialog();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        // The network toast appears only when the device has no connection, and other errors close
        // the dialog without a message.
        if (!AndroidUtils.isNetworkAvailable(activity.getApplicationContext())) {
            Toast.makeText(activity.getBaseContext(), "请检查网络!", Toast.LENGTH_SHORT).show();
        }
        activity.dismissLoadingDialog();
        activity.resetCodeButton();

    }

    @Override
    public void onResponse(HttpResponse<UserInfo> response, int id) {
        activity.dismissLoadingDialog();
        if (response != null) {
            // Success is decided by zero() here rather than by comparing getError() with 0.
            if (response.zero()) {
                AppManager.getInstance().setToken(response.getToken());
                AppManager.getInstance().setUserInfo(response.getData());
                SharedPreferences sp = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("user_name", activity.phone);
                // Only the digest of the password is stored. apply() writes asynchronously, so the
                // UI thread does not wait for the disk.
                editor.putString("password", AndroidUtils.md5(activity.password));
                editor.apply();
                activity.resetCodeButton();
                // The activity finishes after starting MainActivity, so pressing back does not
                // return to registration.
                activity.startActivity(MainActivity.class, null);
                activity.finish();


                // finish() does not end this method, so these writes still run, and they go
                // through the application context.
                SharedPrefs msgPrefs = SharedPrefs.getInstance(activity.getApplicationContext());
                msgPrefs.putBoolean("virtual_phone_bind_dialog", false);
                msgPrefs.putString("virtual_phone_bind_PHONE_NO", "");

            } else {
                activity.codeTipView.setText(response.getMessage());
                activity.codeTipView.setVisibility(View.VISIBLE);
                activity.showToast(response.getMessage());
            }
        } else {
            Toast.makeText(activity, "注册失败", Toast.LENGTH_SHORT).show();
        }
    }
}
