/*
 * Text listener for the pay-password field that keeps the confirm view's selected state in step
 * with the typed length; the activity reference it holds is never read here.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Pay-password dialog field: the confirm button shows as selected once six digits are typed.
 */
class PasswordWatcher implements TextWatcher {
    final PaymentPasswordActivity activity;
    final TextView confirmView;

    PasswordWatcher(PaymentPasswordActivity activity, TextView confirmView) {
        this.activity = activity;
        this.confirmView = confirmView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only a length of exactly six selects it, so deleting back to five clears the selection
        // again.
        confirmView.setSelected(s.length() == 6);
    }
}
