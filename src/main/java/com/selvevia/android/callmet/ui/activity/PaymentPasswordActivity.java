/*
 * Screen where a driver proves identity with a name, ID number, phone, image captcha and SMS code
 * before setting a payment password. Network replies arrive through same-package helpers
 * (CodeOpenCallback, RealNameQueryCallback, VerifyCodeCallback, PaymentPasswordQueryCallback,
 * PaymentPasswordCallback). Each helper receives this activity, and several fields and final
 * methods are package-private. Text watchers keep the confirm button's selected state current.
 * Confirming posts the SMS code, and showPasswordDialog and submitPayPassword then collect and
 * send the RSA-encrypted password. startCountDown disables the SMS button and resetCodeButton
 * restores it; both share countDownTimer with onDestroy.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.param.PayPassSmsCodeParam;
import com.selvevia.android.callmet.bean.param.PayPwdParam;
import com.selvevia.android.callmet.bean.param.UpdatePayPassParam;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.GlideUtils;
import com.selvevia.android.callmet.util.HttpUtils;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.RsaUtil;
import com.selvevia.android.callmet.view.PasswordInputView;

import app.settings.ServerUrls;

public class PaymentPasswordActivity extends BaseActivity {

    EditText nameEdit;
    EditText identityEdit;
    EditText phoneEdit;
    private EditText verificationEdit;
    TextView getCodeButton;
    private TextView sureButton;
    Dialog dialog;
    private EditText imgCodeEdit;
    ImageView imageCodeView;

    /**
     * Plain password read by submitPayPassword; no code in this class assigns it.
     */
    String payPassword;

    String authToken;

    /**
     * The running SMS countdown, or null when none runs. resetCodeButton and onDestroy cancel and
     * clear it so no further ticks fire.
     */
    private CountDownTimer countDownTimer;
    /**
     * Of userName, identityNumber and phoneNumber, only phoneNumber is assigned in this class, by
     * PhoneTextWatcher. When all three are non-empty, updateSureButtonState checks them instead of
     * the edit fields.
     */
    String userName;
    String identityNumber;
    String phoneNumber;

    @Override
    public int initLayoutId() {
        return R.layout.activity_payment_password;
    }

    @Override
    public void initTopBar(View tarTopBarbgLayout, TextView leftFunction, TextView barTitle, TextView rightFunction) {
        barTitle.setText("支付密码");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        imgCodeEdit = (EditText) findViewById(R.id.editImgCode);
        imageCodeView = (ImageView) findViewById(R.id.tv_image_code);

        nameEdit = (EditText) findViewById(R.id.et_name);
        identityEdit = (EditText) findViewById(R.id.et_identity);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        verificationEdit = (EditText) findViewById(R.id.et_verification);
        getCodeButton = (TextView) findViewById(R.id.tv_btnCode);
        sureButton = (TextView) findViewById(R.id.textSure);

        FormTextWatcher formTextWatcher = new FormTextWatcher();
        nameEdit.addTextChangedListener(formTextWatcher);
        identityEdit.addTextChangedListener(formTextWatcher);
        phoneEdit.addTextChangedListener(new PhoneTextWatcher());
        verificationEdit.addTextChangedListener(formTextWatcher);

        requestSettings();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        sureButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        // initData later sets a PaymentImageCodeClickListener on the same view. A view keeps one
        // click listener, so whichever call runs last decides whether the tv_image_code case in
        // onClick is reached.
        imageCodeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.textSure:
                // The state is recomputed first because userName, identityNumber or phoneNumber
                // may have changed without a text event.
                updateSureButtonState();
                if (sureButton.isSelected()) {
                    // Stops any countdown and re-enables the SMS button; the next line then
                    // replaces the '重新获取验证码' label that this call sets.
                    resetCodeButton();
                    getCodeButton.setText("获取验证码");
                    submitUpdatePayPass();
                } else {
                    showToast("信息填写不完整");
                }
                break;
            case R.id.tv_btnCode:
                if (TextUtils.isEmpty(imgCodeEdit.getText())) {
                    Toast.makeText(getBaseContext(), "请输入图形验证码", Toast.LENGTH_SHORT).show();

                } else {
                    // Both values are trimmed; requestSmsCode sends nothing for an empty phone. The
                    // field may show a masked number, so a known phoneNumber goes first.
                    requestSmsCode(TextUtils.isEmpty(phoneNumber) ? phoneEdit.getText().toString().trim() : phoneNumber,
                            imgCodeEdit.getText().toString().trim());
                }
                break;
            case R.id.tv_image_code:
                refreshImageCode();
                break;
        }
    }

    final void refreshImageCode() {
        // The captcha image URL ends with phoneNumber, so the image is tied to the last number
        // PhoneTextWatcher accepted. The typed code is cleared because it belongs to the previous
        // image.
        GlideUtils.loadImage(this,
                ServerUrls.verifyImageUrl + phoneNumber,
                imageCodeView);
        imgCodeEdit.setText("");
    }

    private void requestConfig() {
        // Loads real-name certification data with no request body; RealNameQueryCallback handles
        // the reply.
        HttpUtils.postJson(ServerUrls.driverCertInfoUrl, null,
                new RealNameQueryCallback(this));
    }

    final void startCountDown() {
        getCodeButton.setClickable(false);
        getCodeButton.setBackgroundResource(R.drawable.bg_rect_gray_999999_stroke);
        getCodeButton.setTextColor(ContextCompat.getColor(this,
                R.color.gray_999999));

        // 60 000 ms in total with a 1 000 ms step, so about 60 ticks. start() returns the timer,
        // which is kept so it can be cancelled.
        countDownTimer = new PaymentCountDownTimer(this,
                60 * 1000, 1000).start();
    }

    final void submitPayPassword() {
        // Nothing is sent without a logged-in user.
        if (getCurrentUser() == null) {
            return;
        }
        PayPwdParam param = new PayPwdParam();
        try {
            // The password is sent encrypted with the server's RSA public key
            param.payPassword = RsaUtil.encryptRsa(payPassword,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCBduoImIYTCtfvvF/V6iVFfAtFup5l/ebxD0dNvGOqsvJFpj+zqmgptRiX9jBp8bDcAfQ5fqxBzsIS7LT2hxAwaYyOTo80mzir5wN3UomYbY4DRZnzJlB76inIbBIvi30MOTE6uSjlT9fbI/oXU3bDtmzl4FViQyL1vNOr8lTdcwIDAQAB");
        } catch (Exception e) {
            // If encryption fails, the trace is printed and the request is still posted with
            // payPassword left at the param's default.
            e.printStackTrace();
        }
        HttpUtils.postJson(ServerUrls.updatePayPasswordUrl,
                param,
                new PaymentPasswordCallback(this));
    }

    private void updateSureButtonState() {
        // Both paths use the same limits: ID at least 16 characters, phone at least 11 and SMS
        // code at least 6. For example, an 18-character ID, an 11-digit phone and a 5-character
        // code leave the button unselected. The edit-field path is used only when one of the three
        // fields is empty.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(phoneNumber)
                && !TextUtils.isEmpty(identityNumber)) {
            // The SMS code length is the raw text length, so spaces count toward the 6.
            if (identityNumber.length() >= 16 && phoneNumber.length() >= 11 && verificationEdit.getText().length() >= 6) {
                sureButton.setSelected(true);
            } else {
                sureButton.setSelected(false);
            }
        } else if (!TextUtils.isEmpty(nameEdit.getText())
                && !TextUtils.isEmpty(identityEdit.getText()) && identityEdit.getText().toString().length() >= 16
                && !TextUtils.isEmpty(phoneEdit.getText()) && phoneEdit.getText().toString().length() >= 11
                && !TextUtils.isEmpty(verificationEdit.getText()) && verificationEdit.getText().length() >= 6) {
            sureButton.setSelected(true);
        } else {
            sureButton.setSelected(false);
        }
    }

    private void submitUpdatePayPass() {
        UpdatePayPassParam param = new UpdatePayPassParam();
        // Only the untrimmed SMS code is sent; the name, ID and phone are not part of this
        // request.
        param.smsCode = verificationEdit.getText().toString();

        HttpUtils.postJson(ServerUrls.initUpdatePayPassUrl,
                param,
                new PaymentPasswordQueryCallback(this));
    }

    final void resetCodeButton() {
        // Guarded because the view is set only once initView has run.
        if (getCodeButton != null) {
            getCodeButton.setClickable(true);
            getCodeButton.setBackgroundResource(R.drawable.bg_rect_blue_43b7f4_stroke);
            getCodeButton.setTextColor(ContextCompat.getColor(this,
                    R.color.color_interaction));

            getCodeButton.setText("重新获取验证码");
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void requestSettings() {
        HttpUtils.postJson(ServerUrls.codeIsOpenUrl, null,
                new CodeOpenCallback(this));
    }

    final void showPasswordDialog(String type) {
        // Each call builds a new Dialog and overwrites the dialog field.
        dialog = new Dialog(this, R.style.DialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_payment_password, null);

        PasswordInputView passwordInputView = (PasswordInputView) view
                .findViewById(R.id.again_paypswd_pet);
        TextView textView = (TextView) view.findViewById(R.id.tv_determine);
        TextView tvPrompt = (TextView) view.findViewById(R.id.tv_prompt);

        // Type "1" reveals the prompt line. Every type is passed on to PasswordConfirmListener
        // together with the input view and the prompt.
        if (TextUtils.equals(type, "1")) {
            tvPrompt.setVisibility(View.VISIBLE);
        }

        passwordInputView.addTextChangedListener(new PasswordWatcher(this, textView));
        textView.setOnClickListener(new PasswordConfirmListener(this,
                type,
                passwordInputView,
                tvPrompt));

        dialog.setContentView(view);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog width is 80% of the screen width; for example, 1080 px gives 864 px. The
        // integer arithmetic multiplies before it divides.
        params.width = width * 4 / 5;
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 获取验证码
     */
    private void requestSmsCode(final String phoneNo, String authCode) {
        // An empty number sends nothing and shows no message.
        if (TextUtils.isEmpty(phoneNo)) {
            return;
        }
        PayPassSmsCodeParam param = new PayPassSmsCodeParam();
        // authCode carries the image captcha text.
        param.authCode = authCode;
        param.phoneNo = phoneNo;
        HttpUtils.postJson(ServerUrls.sendVerifySmsCodeUrl,
                param,
                new VerifyCodeCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Cancelled here so no tick runs after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        imageCodeView.setOnClickListener(new PaymentImageCodeClickListener(this));
        requestConfig();
    }

    /**
     * Shared by the name, ID and SMS fields; any change re-runs updateSureButtonState.
     */
    private class FormTextWatcher implements TextWatcher {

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
            updateSureButtonState();
        }
    }

    /**
     * Used only for the phone field, which must also track phoneNumber and refresh the captcha.
     */
    private class PhoneTextWatcher implements TextWatcher {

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
            // Text containing '*' counts as a masked number and is not stored. A value accepted
            // by AndroidUtils.isMobileNumber replaces phoneNumber; other unmasked text clears it.
            if (s != null && !s.toString().contains("*")) {
                if (AndroidUtils.isMobileNumber(s.toString())) {
                    phoneNumber = s.toString();
                    refreshImageCode();
                } else {
                    phoneNumber = null;
                }
            }
            updateSureButtonState();
        }
    }
}
