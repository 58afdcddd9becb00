/*
 * Handles the result of a password-change request for EditPasswordActivity, showing the activity's
 * loading dialog from onBefore until onAfter. A null response shows a failure toast. A zero-result
 * response blanks the saved password in the "login" preferences, shows success and closes the
 * screen. Any other response shows the server message both in tipView and as a toast.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class PasswordChangeCallback extends JsonCallback<HttpResponse> {
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        activity.showLoadingDialog();
    }

    @Override
    public void onResponse(HttpResponse response, int i) {
        if (response == null) {
            activity.showToast("密码修改失败");
        } else if (response.zero()) {
            SharedPreferences.Editor editor = activity.getSharedPreferences("login",
                    Context.MODE_PRIVATE).edit();
            editor.putString("password", "");
            editor.apply();
            activity.showToast("密码修改成功");
            activity.finish();
        } else {
            activity.tipView.setText(response.getMessage());
            activity.tipView.setVisibility(View.VISIBLE);
            activity.showToast(response.getMessage());
        }
    }

    PasswordChangeCallback(EditPasswordActivity activity) {
        this.activity = activity;
    }

    final EditPasswordActivity activity;
}
