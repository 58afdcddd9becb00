package com.selvevia.android.callmet.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 验证码输入监听: codeValid is 1 from 6 characters on, else 0; the button is refreshed on every edit.
 */
class CodeTextWatcher implements TextWatcher {
  final RegisterActivity activity;

  CodeTextWatcher(RegisterActivity activity) {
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
    activity.codeValid = s != null && s.length() >= 6 ? 1 : 0;
    activity.updateLoginButton();
  }
}
