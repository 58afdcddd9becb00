/*
 * On click, reloads the verification image for a phone number: the typed number, or the "phoneNum"
 * intent extra when entryType is 1. Nothing loads when the number is empty.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.evriza.platform.util.BitmapLoader;

import app.settings.ServerUrls;

class PhoneVerifyClickListener implements View.OnClickListener {
    final PhoneVerifyActivity activity;

    PhoneVerifyClickListener(PhoneVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phoneNum = activity.phoneEdit.getText().toString();
        // With entryType 1 the typed text is ignored, even when the extra is missing.
        if (activity.entryType == 1) {
            phoneNum = activity.getIntent().getStringExtra("phoneNum");
        }
        if (!TextUtils.isEmpty(phoneNum)) {
            BitmapLoader.loadVerifyImage(activity, ServerUrls.authCodeUrl, activity.imageCodeView, phoneNum);
        }
    }
}
