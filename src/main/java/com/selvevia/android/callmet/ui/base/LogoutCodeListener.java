/*
 * Session-invalid handler: on code 501 it shows the re-login notice and logs out on the UI thread.
 * Any other code is ignored.
 */
package com.selvevia.android.callmet.ui.base;

import com.selvevia.android.callmet.util.JsonCallback;

class LogoutCodeListener implements JsonCallback.OnSessionInvalidListener {

    final BaseActivity activity;

    LogoutCodeListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionInvalid(int code) {
        // 501: 登录失效
        if (code == 501) {
            // runOnUiThread runs the runnable at once on the main thread and posts it from any
            // other thread.
            activity.runOnUiThread(new LogoutRunnable(this));
        }
    }
}
