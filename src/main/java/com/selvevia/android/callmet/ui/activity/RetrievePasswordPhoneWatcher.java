/*
 * Watches the phone field on the password retrieval screen. Every edit refreshes the submit button
 * state. Whenever the text is exactly 11 characters, a new image verification code for that number
 * is loaded into the code view.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.settings.ServerUrls;
import com.evriza.platform.util.BitmapLoader;

class RetrievePasswordPhoneWatcher implements TextWatcher {
    final RetrievePasswordActivity activity;

    RetrievePasswordPhoneWatcher(RetrievePasswordActivity retrievePasswordActivity) {
        this.activity = retrievePasswordActivity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        this.activity.updateSubmitButton();
        // This fires on every edit that leaves 11 characters, so replacing one digit of a full
        // number requests a new image.
        if (!TextUtils.isEmpty(s) && s.length() == 11) {
            // The number is read from phoneEdit rather than from s, so this watcher must be
            // attached to that field.
            String phone = this.activity.phoneEdit.getText().toString();
            BitmapLoader.loadVerifyImage(this.activity, ServerUrls.authCodeUrl, this.activity.imageCodeView, phone);
        }
    }
}
