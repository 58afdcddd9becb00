/*
 * Drives a phone-number sign-up screen. The user enters a phone number, a password, an image
 * captcha and an SMS or voice code, ticks the terms, and submits. initView binds the widgets and
 * attaches text watchers, and initListener routes five widgets' clicks to onClick, which validates
 * in a fixed order before any network call. Code requests and the registration post run
 * asynchronously. Each callback object receives this activity, so it can call back into
 * startCountDown, resetCodeButton and updateLoginButton. The countdown timer is the one resource
 * held across calls, and both resetCodeButton and onDestroy cancel it.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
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

import app.config2.ProtocolUrls;

public class RegisterActivity extends BaseActivity {

    private EditText imgCodeEdit, passwordEdit, codeEdit;
    TextView codeTipView;
    ImageView imageCodeView;
    EditText phoneEdit;
    Button codeButton, voiceButton;
    private TextView loginView, clauseView, clauseLawView;

    /**
     * onClick fills these: phone on every click, and password only after the register branch has
     * passed the phone checks, so submitRegister relies on that order.
     */
    String phone, password;

    /**
     * This is non-null only while a send-code countdown is running; resetCodeButton and onDestroy
     * cancel it and set it to null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Each flag counts as satisfied only when it equals 1; updateLoginButton reads all three
     * together with the terms toggle.
     */
    int phoneValid = 0, passwordValid = 0, codeValid = 0;

    @Override
    public int initLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.gray_eeeeee);
    }

    @Override
    public boolean getDarkStatusIcon() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The image-captcha view gets its own listener object instead of going through onClick.
        imageCodeView.setOnClickListener(new SendCodeClickListener(this));
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

        codeButton.setOnClickListener(this);
        loginView.setOnClickListener(this);
        clauseView.setOnClickListener(this);
        clauseLawView.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
    }

    @Override
    public void initTopBar(View view, TextView backView, TextView centerView, TextView menuView) {
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        backView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.mipmap.icon_3_cel), null, null, null);

        centerView.setText("注册");
        centerView.setTextColor(ContextCompat.getColor(this, R.color.color_323232));
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        voiceButton = (Button) findViewById(R.id.voiceCode);
        imgCodeEdit = (EditText) findViewById(R.id.editImgCode);
        imageCodeView = (ImageView) findViewById(R.id.tv_image_code);
        phoneEdit = (EditText) findViewById(R.id.editPhone);
        passwordEdit = (EditText) findViewById(R.id.editPaws);
        codeEdit = (EditText) findViewById(R.id.editCode);
        codeButton = (Button) findViewById(R.id.btnCode);
        loginView = (TextView) findViewById(R.id.tv_login);
        clauseView = (TextView) findViewById(R.id.tv_clause);
        clauseLawView = (TextView) findViewById(R.id.textClauseLaw);
        codeTipView = (TextView) findViewById(R.id.textCodeTip);

        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        passwordEdit.addTextChangedListener(new RegisterPasswordTextWatcher(this));
        codeEdit.addTextChangedListener(new CodeTextWatcher(this));
        // The terms toggle starts unselected, so registration cannot be submitted until the user
        // taps it.
        clauseView.setSelected(false);
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
        // The phone field is read before the switch, so every branch sees the current text,
        // including branches that do not use it.
        phone = phoneEdit.getText().toString();

        switch (v.getId()) {

            case R.id.textClauseLaw: {
                Intent intent = new Intent(this, BrowserActivity.class);
                intent.putExtra("title", "法律条款");
                intent.putExtra("url", ProtocolUrls.baseUrl + "static/legalProvisions/index.html");
                startActivity(intent);
            }
            break;
            // This view's selected state serves as the terms checkbox, and the register button's
            // background is refreshed straight away.
            case R.id.tv_clause:
                clauseView.setSelected(!clauseView.isSelected());
                updateLoginButton();
                break;

            // This branch requests a text code (type 1). The checks run phone empty, phone format,
            // then captcha, and only the first failure is shown.
            case R.id.btnCode:
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getBaseContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (!AndroidUtils.isMobileNumber(phone)) {
                    Toast.makeText(getBaseContext(), "手机号码输入有误!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(imgCodeEdit.getText())) {
                    Toast.makeText(getBaseContext(), "请输入图形验证码", Toast.LENGTH_SHORT).show();
                } else {
                    requestAuthCode(phone, imgCodeEdit.getText().toString().trim(), 1);
                }
                break;
            // The checks run phone, password presence, a length of at least 6, password format,
            // captcha, a 6-character code, then terms. The tip view appears only on a format
            // failure and is hidden once the password passes.
            case R.id.tv_login:

                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getBaseContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (!AndroidUtils.isMobileNumber(phone)) {
                    Toast.makeText(getBaseContext(), "手机号码输入有误!", Toast.LENGTH_SHORT).show();
                } else {
                    password = passwordEdit.getText().toString();
                    if (TextUtils.isEmpty(password)) {
                        Toast.makeText(getBaseContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                    } else if (password.length() < 6) {
                        Toast.makeText(getBaseContext(), "密码最少6位", Toast.LENGTH_SHORT).show();
                    } else if (!LoginActivity.isValidPassword(password)) {
                        showToast(getString(R.string.str_password_type_error));
                        codeTipView.setText(getString(R.string.str_password_type_error));
                        codeTipView.setVisibility(View.VISIBLE);
                    } else {
                        codeTipView.setVisibility(View.INVISIBLE);
                        if (TextUtils.isEmpty(imgCodeEdit.getText())) {
                            Toast.makeText(getBaseContext(), "请输入图形验证码", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(codeEdit.getText())) {
                            Toast.makeText(getBaseContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                        } else if (codeEdit.getText().toString().length() < 6) {
                            Toast.makeText(getBaseContext(), "请输入6位验证码", Toast.LENGTH_SHORT).show();
                        } else if (!clauseView.isSelected()) {
                            showToast("请同意法律条款");
                        } else {
                            submitRegister();
                        }
                    }
                }
                break;
            // This branch uses the same checks as the text-code button but requests a voice code
            // (type 2).
            case R.id.voiceCode:
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getBaseContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (!AndroidUtils.isMobileNumber(phone)) {
                    Toast.makeText(getBaseContext(), "手机号码输入有误", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(imgCodeEdit.getText())) {
                    Toast.makeText(getBaseContext(), "请输入图形验证码", Toast.LENGTH_SHORT).show();
                } else {
                    requestAuthCode(phone, imgCodeEdit.getText().toString().trim(), 2);
                }
                break;
        }
    }

    /**
     * The phone goes as the login name and the password as AndroidUtils.md5(password), not the
     * typed text; a callback holding this activity handles the result.
     */
    private void submitRegister() {
        HttpUtils.postForm("dRegister", HttpUtils.buildParams("loginName", phone,
                "loginPwd", AndroidUtils.md5(password),
                "appType", "2",
                "loginAuthCode", codeEdit.getText().toString()), new RegisterCallback(this));
    }

    /**
     * This changes only the button's background; taps still go through the full validation in
     * onClick.
     */
    final void updateLoginButton() {
        if (phoneValid == 1 && passwordValid == 1 && codeValid == 1 && clauseView.isSelected()) {
            loginView.setBackgroundResource(R.drawable.bg_rect_corner_blue_4e92f7_4dp);
        } else {
            loginView.setBackgroundResource(R.drawable.bg_rect_color_enable);
        }
    }

    /**
     * The send button is disabled first, so it cannot be pressed again during the 60000 ms run,
     * which ticks every 1000 ms, giving 60 ticks.
     */
    final void startCountDown() {
        codeButton.setClickable(false);
        countDownTimer = new RegisterCountDownTimer(this, 60000, 1000).start();
    }

    /**
     * The type value is sent as authType and passed on with the phone to the callback; an empty
     * phone sends nothing.
     */
    private void requestAuthCode(final String phone, String imgCodeEdit, int type) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        OkHttpUtils.post().url(AppManager.serverUrl + "dAuthCode")
                .addParams("phoneNo", phone)
                .addParams("authCode", imgCodeEdit)
                .addParams("authType", String.valueOf(type)).build().execute(new RegisterSendCodeCallback(this, type, phone));
    }

    /**
     * This turns the send button into a resend button and reveals the voice-code button;
     * cancelling the timer here stops any further ticks.
     */
    final void resetCodeButton() {
        if (codeButton != null) {
            codeButton.setClickable(true);
            codeButton.setText("重新发送");
            voiceButton.setVisibility(View.VISIBLE);
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

}
