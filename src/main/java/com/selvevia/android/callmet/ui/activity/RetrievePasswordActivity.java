/*
 * Drives the reset-password screen. The user first requests an SMS code, which needs an image
 * code, and then submits a new password together with that SMS code. initView attaches four text
 * watchers and an image-code click listener, and the activity itself handles clicks on the send
 * and submit buttons. onClick checks input in a fixed order and stops at the first failure with a
 * toast; otherwise it calls sendAuthCode or resetPassword, whose replies go to
 * RetrievePasswordCallback and ResetPasswordCallback. The send button's countdown is held in
 * countDownTimer: startCountDown starts it, and resetSendCodeButton or onDestroy cancels it.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.HttpUtils;
import com.zhy.http.okhttp.OkHttpUtils;

/*重置密码页面*/
public class RetrievePasswordActivity extends BaseActivity {
    private EditText imageCodeEdit;
    ImageView imageCodeView;
    EditText phoneEdit;
    private EditText codeEdit;
    Button sendCodeButton;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private TextView submitText;
    private TextView codeTip;
    /**
     * Set from the phone field on every click and read later by resetPassword as loginName, so it
     * holds the number shown when submit was tapped.
     */
    private String phone;
    /**
     * Non-null only while a countdown started by startCountDown is live; both cancel paths set it
     * back to null.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int initLayoutId() {
        return R.layout.activity_retrieve_password;
    }


    @Override
    public boolean getDarkStatusIcon() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.gray_eeeeee);
    }


    @Override
    public void initTopBar(View layoutBack, TextView tvBarLeft, TextView tvBarMid, TextView tvBarRight) {
        tvBarMid.setText("重置密码");
        layoutBack.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        tvBarLeft.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.icon_3_cel), null, null, null);
        tvBarMid.setTextColor(ContextCompat.getColor(this, R.color.color_323232));

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        imageCodeEdit = findViewById(R.id.editImgCode);
        imageCodeView = findViewById(R.id.tv_image_code);
        phoneEdit = findViewById(R.id.editPhone);
        codeEdit = findViewById(R.id.editCode);
        sendCodeButton = findViewById(R.id.btnCode);
        passwordEdit = findViewById(R.id.editPaws);
        confirmPasswordEdit = findViewById(R.id.editPawsTwo);
        submitText = findViewById(R.id.tv_login);
        codeTip = findViewById(R.id.textCodeTip);

        phoneEdit.addTextChangedListener(new RetrievePasswordPhoneWatcher(this));
        codeEdit.addTextChangedListener(new RetrievePasswordCodeWatcher(this));
        passwordEdit.addTextChangedListener(new RetrievePasswordTextWatcher(this));
        confirmPasswordEdit.addTextChangedListener(new ConfirmPasswordTextWatcher(this));
        imageCodeView.setOnClickListener(new RetrieveImageCodeClickListener(this));

    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        sendCodeButton.setOnClickListener(this);
        submitText.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Read before the switch so that both branches check the same value, and kept in the field
        // for resetPassword.
        phone = phoneEdit.getText().toString();

        switch (view.getId()) {
            case R.id.btnCode:
                // The checks run in this order: empty phone, then number format, then image code.
                // The first failure returns with its own toast, so each tap shows at most one
                // message.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getBaseContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!AndroidUtils.isMobileNumber(phone)) {
                    Toast.makeText(getBaseContext(), "手机号码输入有误", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(imageCodeEdit.getText())) {
                    Toast.makeText(getBaseContext(), "请输入图形验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The image code is trimmed and sent as authCode; the phone number is sent as
                // typed.
                sendAuthCode(phone, imageCodeEdit.getText().toString().trim());
                break;
            case R.id.tv_login:
                // Submit checks run in this order: phone, format, image code, SMS code, password,
                // confirmation, equality, a minimum of 6 characters, then
                // LoginActivity.isValidPassword. For example, abc12 typed in both password fields
                // passes equality and stops at the length check.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getBaseContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!AndroidUtils.isMobileNumber(phone)) {
                    Toast.makeText(getBaseContext(), "手机号码输入有误!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(imageCodeEdit.getText())) {
                    Toast.makeText(getBaseContext(), "请输入图形验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(codeEdit.getText())) {
                    Toast.makeText(getBaseContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                String password = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getBaseContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(confirmPasswordEdit.getText())) {
                    Toast.makeText(getBaseContext(), "请再次输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.equals(password, confirmPasswordEdit.getText()
                        .toString())) {
                    Toast.makeText(getBaseContext(), "两次密码必须一致",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                if (password.length() < 6) {
                    Toast.makeText(getBaseContext(), "密码最少6位", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                if (!LoginActivity.isValidPassword(password)) {
                    showToast(getString(R.string.str_password_type_error));
                    return;
                }
                // Only the MD5 of the password is passed on, and resetPassword sends that same
                // hash as both loginPwd and loginPwdTwo.
                resetPassword(AndroidUtils.md5(password));
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendAuthCode(String phone, String verifyCode) {
        // Repeats onClick's empty-phone check, so no request is sent without a number.
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        // The endpoint is AppManager.serverUrl with dAuthCode appended. The callback also receives
        // the phone number.
        OkHttpUtils.post().url(AppManager.serverUrl + "dAuthCode")
                .addParams("phoneNo", phone)
                .addParams("authCode", verifyCode)
        .build().execute(new RetrievePasswordCallback(this, phone));
    }

    /**
     * Only changes the submit background and never disables clicks, so onClick still runs its full
     * checks. The grey style is used when the phone has fewer than 11 characters, the SMS code has
     * fewer than 6, either password field is empty, the password has fewer than 6, or the two
     * password lengths differ. It compares lengths, not contents: abc123 and abc124, with an
     * 11-digit phone and a 6-digit code, get the blue style, and onClick then rejects them with
     * the mismatch toast.
     */
    final void updateSubmitButton() {
        if (TextUtils.isEmpty(phoneEdit.getText().toString()) || phoneEdit.getText().toString().length() < 11
                || TextUtils.isEmpty(codeEdit.getText().toString()) || codeEdit.getText().toString().length() < 6
                || TextUtils.isEmpty(passwordEdit.getText())
                || TextUtils.isEmpty(confirmPasswordEdit.getText())
                || passwordEdit.getText().toString().length() < 6
                || (passwordEdit.getText().toString().length() != confirmPasswordEdit.getText().toString().length())) {

            submitText.setBackgroundResource(R.drawable.bg_rect_color_enable);
        } else {
            submitText.setBackgroundResource(R.drawable.bg_rect_corner_blue_4e92f7_4dp);
        }
    }

    /**
     * Makes the send button unclickable and grey before the timer starts. A 60 * 1000 ms span with
     * a 1000 ms interval gives 60 ticks; what each tick and the finish do is left to
     * CodeCountDownTimer.
     */
    final void startCountDown() {
        sendCodeButton.setClickable(false);
        sendCodeButton.setBackgroundResource(R.mipmap.yanzhengma);
        sendCodeButton.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        countDownTimer = new CodeCountDownTimer(this, 60 * 1000, 1000).start();
    }

    /**
     * Restores the button's clickable state, label and blue style, then cancels any live timer so
     * that no further ticks arrive after the reset.
     */
    final void resetSendCodeButton() {
        if (sendCodeButton != null) {
            sendCodeButton.setClickable(true);
            sendCodeButton.setText("重新获取验证码");
            sendCodeButton.setBackgroundResource(R.mipmap.yanzhengma_blue);
            sendCodeButton.setTextColor(ContextCompat.getColor(this, R.color.color_interaction));
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // A CountDownTimer keeps ticking after its activity finishes unless it is cancelled, so it
        // is stopped here before super.onDestroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private void resetPassword(String password) {
        // The SMS code is read from its field at call time and is not trimmed. postForm sends
        // these pairs to dForgetPwd, and ResetPasswordCallback handles the reply.
        HttpUtils.postForm("dForgetPwd", HttpUtils.buildParams("loginName", phone, "loginPwd",
                password, "loginPwdTwo", password, "loginAuthCode", codeEdit.getText().toString()), new ResetPasswordCallback(this));
    }
}
