/*
 * On click, reloads the image verification code for the entered phone number into imageCodeView.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;
import android.view.View;

import app.settings.ServerUrls;
import com.evriza.platform.util.BitmapLoader;

class RetrieveImageCodeClickListener implements View.OnClickListener {

    final RetrievePasswordActivity activity;

    RetrieveImageCodeClickListener(RetrievePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String mobile = this.activity.phoneEdit.getText().toString();
        // With an empty phone field nothing loads, because the image request is made for a
        // specific mobile number.
        if (!TextUtils.isEmpty(mobile)) {
            BitmapLoader.loadVerifyImage(this.activity, ServerUrls.authCodeUrl, this.activity.imageCodeView, mobile);
        }
    }
}
