/*
 * Reloads the image verification code on the payment-password screen when its image is tapped,
 * drawing a fresh picture for the current phone number into imageCodeView.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;
import android.view.View;

import app.settings.ServerUrls;

import com.evriza.platform.util.BitmapLoader;

class PaymentImageCodeClickListener implements View.OnClickListener {
    final PaymentPasswordActivity activity;

    PaymentImageCodeClickListener(PaymentPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        String phone = activity.phoneNumber;
        // The stored phoneNumber is used first; the phone field is read, trimmed, only when that
        // is null or empty.
        if (TextUtils.isEmpty(activity.phoneNumber)) {
            phone = activity.phoneEdit.getText().toString().trim();
        }
        // With no number from either source the tap does nothing.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        BitmapLoader.loadVerifyImage(activity, ServerUrls.authCodeUrl,
                activity.imageCodeView, phone);
    }
}
