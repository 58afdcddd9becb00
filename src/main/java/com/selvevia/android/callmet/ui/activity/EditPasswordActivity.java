/*
 * Password change screen. On confirm it checks the old, new and repeated passwords in order and
 * stops at the first failure with a toast; format and mismatch errors also show an inline tip.
 * Input that passes is hashed with AndroidUtils.md5 and posted to updatePassword with the user id,
 * and PasswordChangeCallback handles the reply. updateSureButton only changes the button's
 * background from the state fields and lengths; a click is validated the same way whatever the
 * button looks like.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.HttpUtils;

/**
 * 修改密码
 */
public class EditPasswordActivity extends BaseActivity {

    TextView tipView;

    private EditText oldPasswordEdit;

    private EditText newPasswordEdit;

    private EditText confirmPasswordEdit;

    private TextView sureView;

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * These states are only read in this class; updateSureButton needs all three to equal 1.
     */
    int oldPasswordState = 0;
    int newPasswordState = 0;
    int confirmPasswordState = 0;

    @Override
    public void initListener(Bundle savedInstanceState) {
        sureView.setOnClickListener(this);
    }

    @Override
    public void initTopBar(View contentView, TextView topLeftView, TextView topCenterView, TextView topRightView) {
        topCenterView.setText("修改密码");
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_edit_password;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        oldPasswordEdit = (EditText) findViewById(R.id.editPawsOld);
        newPasswordEdit = (EditText) findViewById(R.id.editPawsNew);
        confirmPasswordEdit = (EditText) findViewById(R.id.editPawsNew2);
        tipView = (TextView) findViewById(R.id.textPswTip);
        sureView = (TextView) findViewById(R.id.textSure);
        oldPasswordEdit.addTextChangedListener(new OldPasswordWatcher(this));
        newPasswordEdit.addTextChangedListener(new NewPasswordWatcher(this));
        confirmPasswordEdit.addTextChangedListener(new ConfirmPasswordWatcher(this));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.textSure) {
            String oldPassword = oldPasswordEdit.getText().toString();
            if (TextUtils.isEmpty(oldPassword)) {
                Toast.makeText(getBaseContext(), "请输入旧密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // Length is checked before format, so "abc" gets the minimum-length toast rather than
            // the format message.
            if (oldPassword.length() < 6) {
                Toast.makeText(getBaseContext(), "密码最少6位", Toast.LENGTH_SHORT).show();
                return;
            }
            // The format rule comes from LoginActivity.isValidPassword, and a failure shows both a
            // toast and the inline tip.
            if (!LoginActivity.isValidPassword(oldPassword)) {
                showToast(getString(R.string.str_password_type_error));
                tipView.setText(getString(R.string.str_password_type_error));
                tipView.setVisibility(View.VISIBLE);
                return;
            }

            // The new password gets only empty and length checks here; its format is checked after
            // the match, so a mismatch is reported before a bad format.
            String newPassword = newPasswordEdit.getText().toString();
            if (TextUtils.isEmpty(newPassword)) {
                Toast.makeText(getBaseContext(), "请输入新密码", Toast.LENGTH_SHORT).show();
                return;
            }
            if (newPassword.length() < 6) {
                Toast.makeText(getBaseContext(), "密码最少6位", Toast.LENGTH_SHORT).show();
                return;
            }

            String confirmPassword = confirmPasswordEdit.getText().toString();
            if (TextUtils.isEmpty(confirmPassword)) {
                Toast.makeText(getBaseContext(), "请再次输入新密码", Toast.LENGTH_SHORT).show();
                return;
            }
            if (confirmPassword.length() < 6) {
                Toast.makeText(getBaseContext(), "密码最少6位", Toast.LENGTH_SHORT).show();
                return;
            }
            // On a match the tip is hidden, so an earlier mismatch message does not stay on
            // screen.
            if (!TextUtils.equals(newPassword, confirmPassword)) {
                Toast.makeText(getBaseContext(), "两次密码输入不一致，请重新输入", Toast.LENGTH_SHORT).show();
                tipView.setText("两次密码输入不一致，请重新输入");
                tipView.setVisibility(View.VISIBLE);
                return;
            } else {
                tipView.setVisibility(View.GONE);
            }
            if (!LoginActivity.isValidPassword(newPassword)) {
                showToast(getString(R.string.str_password_type_error));
                tipView.setText(getString(R.string.str_password_type_error));
                tipView.setVisibility(View.VISIBLE);
                return;
            }
            tipView.setVisibility(View.GONE);
            // Both passwords are sent as AndroidUtils.md5 results, not as typed.
            updatePassword(AndroidUtils.md5(oldPassword), AndroidUtils.md5(newPassword));
        }
    }

    /**
     * Highlights the button when all three states are 1, the new password has at least 6
     * characters (length > 5) and both new entries have the same length. Only the lengths are
     * compared, so "abcdef" and "abcdeg" still light it.
     */
    final void updateSureButton() {
        if (oldPasswordState == 1 && newPasswordState == 1 &&
                confirmPasswordState == 1 && newPasswordEdit.getText().toString().length() > 5 &&
                newPasswordEdit.getText().toString().length() == confirmPasswordEdit.getText().toString().length()) {
            sureView.setBackgroundResource(R.drawable.bg_rect_corner_blue_4e92f7_4dp);
        } else {
            sureView.setBackgroundResource(R.drawable.bg_rect_color_enable);
        }
    }

    /**
     * The new password is sent as both newPassword and newPasswordTwo, since the match was already
     * checked; the id comes from AppManager's current user info.
     */
    private void updatePassword(String oldPasswordEdit, String password) {
        tipView.setVisibility(View.GONE);
        HttpUtils.postForm("updatePassword",
                HttpUtils.buildParams("id", AppManager.getInstance().getUserInfo().getId(),"loginPwd",
                        oldPasswordEdit, "newPassword", password,"newPasswordTwo", password)
                , new PasswordChangeCallback(this));
    }
}
