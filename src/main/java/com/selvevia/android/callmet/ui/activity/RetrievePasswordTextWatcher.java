/*
 * Watches the new-password field of the retrieval screen and makes the same refresh call as the
 * code field's watcher, so an edit in either field gives one shared button update.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 密码输入监听: each edit refreshes the submit button.
 */
class RetrievePasswordTextWatcher implements TextWatcher {
  final RetrievePasswordActivity activity;

  RetrievePasswordTextWatcher(RetrievePasswordActivity activity) {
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
    // No length rule applies here.
    activity.updateSubmitButton();
  }
}
