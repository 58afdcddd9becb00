/*
 * Keeps the feedback submit button's enabled state and background in step with whether the input
 * text is empty.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selvevia.android.callmet.R;

class FeedbackTextWatcher implements TextWatcher {
    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text always disables the button and resets its background, even if it is already
        // disabled.
        if (TextUtils.isEmpty(s)) {
            activity.submitButton.setEnabled(false);
            activity.submitButton.setBackgroundResource(R.drawable.bg_rect_color_enable);
            return;
        }
        // The blue background is applied only on the change from empty to non-empty, not on every
        // keystroke.
        if (!activity.submitButton.isEnabled()) {
            activity.submitButton.setEnabled(true);
            activity.submitButton.setBackgroundResource(R.drawable.bg_rect_color_blue);
        }
    }
}
