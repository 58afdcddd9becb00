/*
 * Shows a short re-login toast and then logs out through AndroidUtils, using the activity held by
 * the LogoutCodeListener that posted it.
 */
package com.selvevia.android.callmet.ui.base;

import android.widget.Toast;

import com.selvevia.android.callmet.util.AndroidUtils;

class LogoutRunnable implements Runnable {

    final LogoutCodeListener listener;

    LogoutRunnable(LogoutCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(listener.activity, "登录失效,请重新登录!", Toast.LENGTH_SHORT).show();
        AndroidUtils.logout(listener.activity);
    }
}
