/*
 * Handles the agree button of the splash statement dialog. It stores the agreement in shared
 * preferences under key_statement_agree, sets the activity's statementAgreed flag, dismisses the
 * dialog and only then runs the activity's init().
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;

import com.baidu.tts.tools.SharedPreferencesUtils;

class StatementAgreeListener implements View.OnClickListener {

    final SplashActivity activity;
    final Dialog dialog;

    StatementAgreeListener(SplashActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 记录用户已经同意协议
        SharedPreferencesUtils.putBoolean(activity, "key_statement_agree", true);
        activity.statementAgreed = true;
        dialog.dismiss();
        activity.init();
    }
}
