/*
 * Watches the phone field in one of two screens, depending on which constructor was used; exactly
 * one of the two activity fields is non-null.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.settings.ServerUrls;

import com.evriza.platform.util.BitmapLoader;

/**
 * 手机号输入监听
 */
class PhoneTextWatcher implements TextWatcher {
  final RegisterActivity activity;
  final PhoneVerifyActivity verifyActivity;

  PhoneTextWatcher(RegisterActivity activity) {
    this.activity = activity;
    this.verifyActivity = null;
  }

  PhoneTextWatcher(PhoneVerifyActivity activity) {
    this.activity = null;
    this.verifyActivity = activity;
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
    // On the phone change screen the image code is fetched for the number once it has 11 digits.
    if (verifyActivity != null) {
      if (!TextUtils.isEmpty(s) && s.length() == 11) {
        verifyActivity.loadImageCode();
      }
      return;
    }
    // Eleven or more characters mark the phone as valid for the login button. The image code is
    // only reloaded at exactly eleven, so typing a twelfth character does not refetch it.
    if (!TextUtils.isEmpty(s) && s.length() >= 11) {
      activity.phoneValid = 1;
    } else {
      activity.phoneValid = 0;
    }
    activity.updateLoginButton();
    if (!TextUtils.isEmpty(s) && s.length() == 11) {
      // Reads the field itself rather than the Editable passed in, which gives the same text when
      // this listener is attached to phoneEdit.
      String phoneNo = activity.phoneEdit.getText().toString();
      BitmapLoader.loadVerifyImage(activity, ServerUrls.authCodeUrl, activity.imageCodeView, phoneNo);
    }

  }
}
