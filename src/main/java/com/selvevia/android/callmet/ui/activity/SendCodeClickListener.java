/*
 * Reloads the image verification code for the phone number currently typed in the register screen.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;
import android.view.View;

import app.settings.ServerUrls;

import com.evriza.platform.util.BitmapLoader;

/**
 * 刷新图片验证码
 */
class SendCodeClickListener implements View.OnClickListener {

  final RegisterActivity activity;

  SendCodeClickListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    String phoneNo = activity.phoneEdit.getText().toString();
    // Only an empty field is skipped; unlike PhoneTextWatcher, no length check is made before
    // requesting.
    if (!TextUtils.isEmpty(phoneNo)) {
      BitmapLoader.loadVerifyImage(activity, ServerUrls.authCodeUrl, activity.imageCodeView, phoneNo);
    }
  }
}
