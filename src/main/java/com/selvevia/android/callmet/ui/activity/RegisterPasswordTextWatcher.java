/*
 * Copies the register screen's password length into the activity's passwordValid flag, then asks
 * the activity to redraw its login button.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 密码输入监听: passwordValid is 1 from 6 characters on, else 0; the button is refreshed on every edit.
 */
class RegisterPasswordTextWatcher implements TextWatcher {
  final RegisterActivity activity;

  RegisterPasswordTextWatcher(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before,
          int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // A null text counts as 0. For example, five characters give 0 and six or seven give 1.
    activity.passwordValid = s != null && s.length() >= 6 ? 1 : 0;
    activity.updateLoginButton();
  }
}
