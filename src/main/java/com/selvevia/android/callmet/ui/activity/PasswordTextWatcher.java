package com.selvevia.android.callmet.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Pay-password field of the withdrawal dialog: the sixth digit closes the dialog and sends the
 * withdrawal with the typed password.
 */
class PasswordTextWatcher implements TextWatcher {
    final WithdrawalsActivity activity;

    PasswordTextWatcher(WithdrawalsActivity activity) {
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
        if (s.length() == 6) {
            activity.password = s.toString();
            activity.passwordDialog.dismiss();
            activity.submitWithdrawal();
        }
    }
}
