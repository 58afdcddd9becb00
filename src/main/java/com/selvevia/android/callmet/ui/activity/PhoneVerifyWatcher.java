/*
 * Enables PhoneVerifyActivity's verify button, with a blue background, only when the trimmed phone
 * field has exactly 11 characters and the watched text has at least 4. Otherwise the button is
 * made unclickable and gray.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.selvevia.android.callmet.R;

class PhoneVerifyWatcher implements TextWatcher {

    final PhoneVerifyActivity activity;

    PhoneVerifyWatcher(PhoneVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int
            after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int
            count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String phone = activity.phoneEdit.getText().toString().trim();
        int count = s.length();
        // For example, an 11-digit phone with a 3-character code keeps the button disabled, and so
        // does a 12-character phone.
        if (phone.length() == 11 && count >= 4) {
            activity.verifyNowButton.setClickable(true);
            activity.verifyNowButton.setBackgroundResource(R.drawable.bg_rect_corner_blue_4e92f7_4dp);
        } else {
            activity.verifyNowButton.setClickable(false);
            activity.verifyNowButton.setBackgroundResource(R.drawable.b_rect_color_gray_999999);
        }
    }
}
