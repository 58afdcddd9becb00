package com.selvevia.android.callmet.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Bank name field: editing it hides the server's last refusal shown in the prompt line.
 */
class BankNameTextWatcher implements TextWatcher {
    final BankBindCardActivity activity;

    BankNameTextWatcher(BankBindCardActivity activity) {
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
        activity.mPromptTv.setVisibility(View.GONE);
    }
}
