/*
 * Confirm handler for the two-step payment password dialog, bound to one step. Type "0" accepts a
 * 6-character first entry, stores it in payPassword and reopens the dialog as step "1". Type "1"
 * requires a second entry equal to payPassword before submitPayPassword runs. An entry of any
 * other length only toasts; any other type does nothing.
 */
package com.selvevia.android.callmet.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevia.android.callmet.view.PasswordInputView;

/**
 * 密码对话框确认按钮点击
 */
class PasswordConfirmListener implements View.OnClickListener {
    final PaymentPasswordActivity activity;
    final String type;
    final PasswordInputView passwordInput;
    final TextView tipView;

    PasswordConfirmListener(PaymentPasswordActivity paymentPasswordActivity, String operate,
                            PasswordInputView inputOne, TextView tip) {
        activity = paymentPasswordActivity;
        type = operate;
        passwordInput = inputOne;
        tipView = tip;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.equals(type, "0")) {
            if (passwordInput.getText().toString().length() == 6) {
                activity.dialog.dismiss();
                // payPassword is assigned just after the step "1" dialog opens; it is read only
                // when that dialog's confirm is clicked, after this assignment.
                activity.showPasswordDialog("1");
                activity.payPassword = passwordInput.getText().toString();
            } else {
                Toast.makeText(activity, "密码必须为6位", Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (TextUtils.equals(type, "1")) {
            if (passwordInput.getText().toString().length() == 6) {
                // The second entry is stored in authToken and compared with payPassword. On a
                // mismatch the field is cleared and the tip turns red, and the dialog stays on
                // step "1".
                activity.authToken = passwordInput.getText().toString();
                if (TextUtils.equals(activity.payPassword, activity.authToken)) {
                    activity.submitPayPassword();
                } else {
                    passwordInput.setText("");
                    tipView.setText("与上一步密码不匹配");
                    tipView.setTextColor(Color.RED);
                }
            } else {
                Toast.makeText(activity, "密码必须为6位", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
