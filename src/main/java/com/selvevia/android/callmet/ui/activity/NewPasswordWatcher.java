package com.selvevia.android.callmet.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * newPasswordState is 1 while the field holds text, else 0; the button is refreshed on every edit.
 */
class NewPasswordWatcher implements TextWatcher {
  final EditPasswordActivity activity;

  NewPasswordWatcher(EditPasswordActivity activity) {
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
    activity.newPasswordState = TextUtils.isEmpty(s) ? 0 : 1;
    activity.updateSureButton();
  }
}
