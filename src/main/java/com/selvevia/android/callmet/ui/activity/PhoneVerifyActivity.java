/*
 * Screen for changing the phone number in two passes, chosen by the "entry" intent extra. Entry 1
 * verifies the current number passed in as "phoneNum", and entry 2 verifies a new number the user
 * types. Each pass loads an image captcha for the number, then requests an SMS code together with
 * that captcha; the reply goes to SendCodeCallback, and startCountDown runs a 60-second lock on
 * the button. The code is then posted to a server endpoint whose reply goes to VerifyCallback
 * (entry 1) or PhoneChangeCallback (entry 2). logout invalidates the old token on the server. The
 * activity owns the countdown timer and cancels it in onStop.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.ServerUrls;
import com.evriza.platform.util.BitmapLoader;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Desc:
 * 修改手机号：entry 为 1 时验证原手机号，为 2 时验证新手机号
 */
public class PhoneVerifyActivity extends BaseActivity
{
    /**
     * 1 verifies the current number and 2 a new one. Any other value lets the verify button pass
     * validation but sends nothing.
     */
    int entryType = 1;
    ImageView imageCodeView;
    TextView verifyCodeButton;
    EditText phoneEdit;
    private EditText verifyCodeEdit;
    TextView verifyNowButton;
    // 图片验证码
    private EditText imgCodeEdit;
    /**
     * Null before the first countdown and after onStop.
     */
    private CountDownTimer countDownTimer;
    @Override
    public int initLayoutId()
    {
        return R.layout.activity_phone_verify_layout;
    }
    @Override
    public void initTopBar(View layouts, TextView tv_bar_left,
                           TextView tv_bar_title, TextView tv_bar_right)
    {
        if (getIntent() != null)
        {
            // Defaults to 1 when the extra is absent.
            entryType = getIntent().getIntExtra("entry", 1);
            tv_bar_title.setText("手机号变更");
        }
        else
        {
            tv_bar_title.setText("更换手机号");
        }
    }
    @Override
    public void initListener(Bundle state)
    {
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        imageCodeView.setOnClickListener(new PhoneVerifyClickListener(this));
        verifyCodeButton.setOnClickListener(this);
        verifyNowButton.setOnClickListener(this);
        verifyCodeEdit.addTextChangedListener(new PhoneVerifyWatcher(this));
    }
    @Override public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.tv_get_verify_code:
                String phoneNo = phoneEdit.getText().toString();
                // In entry 1 the code is requested for the number from the intent, not for the
                // disabled text field.
                if (entryType == 1)
                {
                    phoneNo = getIntent().getStringExtra("phoneNum");
                }
                // Checks run in order, number format and then a non-empty captcha, and either
                // failure stops before any request.
                if (!AndroidUtils.isMobileNumber(phoneNo))
                {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(imgCodeEdit.getText()))
                {
                    Toast.makeText(getBaseContext(), "请输入图形验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                verifyAuthCode(phoneNo, imgCodeEdit.getText().toString().trim());
                break;
            case R.id.tv_verify_now:
                // Only the new-number pass validates the typed phone; the old-number pass relies
                // on the intent extra.
                if (entryType == 2 && !AndroidUtils.isMobileNumber(phoneEdit.getText().toString()))
                {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(verifyCodeEdit.getText()))
                {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if (entryType == 2)
                    {
                        //验证新手机
                        submitPhoneUpdate();
                    }
                    else if (entryType == 1)
                    {
                        // The old-number pass sends the intent's "phoneNum" with the trimmed code.
                        showToast("验证原手机号");
                        //验证旧手机
                        updatePhone(getIntent().getStringExtra("phoneNum"), verifyCodeEdit.getText().
                                toString().trim());
                    }
                }
                break;
            default:
                break;
        }
    }
    @Override protected void onStop()
    {
        super.onStop();
        // Cancelling stops ticks from rewriting the button once the screen is stopped, and nulling
        // the field makes a second onStop a no-op.
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 司机 - 原手机号验证
     */
    private void updatePhone(String phoneNum, String ac)
    {
        // With no logged-in user or no token, nothing is sent and no message is shown.
        if (getCurrentUser() == null || TextUtils.isEmpty(getToken()))
        {
            return;
        }
        // Posts the token, the number and the code to "initUpdateDPhone".
        OkHttpUtils.post().url(AppManager.serverUrl + "initUpdateDPhone").addParams("token", getToken()).addParams("phoneNo",
                phoneNum).addParams("authCode", ac).build().execute(new VerifyCallback(this));
    }

    /**
     * 新手机号验证
     */
    private void submitPhoneUpdate()
    {
        if (getCurrentUser() == null || TextUtils.isEmpty(getToken()))
        {
            return;
        }
        // Sends the current login name as "phone", the trimmed typed number as "updatePhone", the
        // driver id, and the code as "number" to "xq_updatePhone".
        OkHttpUtils.post().url(AppManager.serverUrl + "xq_updatePhone").addParams("phone",
                getCurrentUser().getLoginName()).addParams("updatePhone", phoneEdit.getText().toString().trim())
                .addParams("driverID", getCurrentUser().getId()).addParams("number", verifyCodeEdit.getText().
                toString().trim()).build().execute(new PhoneChangeCallback(this));
    }
    /**
     * 60秒倒计时
     */
    final void startCountDown()
    {
        // The button stays unclickable while VerifyCountDownTimer counts down 60000 ms in 1000 ms
        // ticks and rewrites the button text.
        verifyCodeButton.setClickable(false);
        countDownTimer = new VerifyCountDownTimer(this, 60000, 1000);
        countDownTimer.start();
    }
    /**
     * 图片验证码
     */
    final void loadImageCode()
    {
        String phone = phoneEdit.getText().toString();
        // Entry 1 uses the intent's "phoneNum" instead of the field, and only an 11-character
        // number triggers the captcha download.
        if (entryType == 1)
        {
            phone = getIntent().getStringExtra("phoneNum");
        }if (!TextUtils.isEmpty(phone) && phone.length() == 11)
        {
            BitmapLoader.loadVerifyImage(this, ServerUrls.authCodeUrl, imageCodeView, phone);
        }
    }
    @Override public void initData(Bundle state)
    {
    }
    @Override public void initView(Bundle state)
    {
        imgCodeEdit = findViewById(R.id.editImgCode);
        imageCodeView = (ImageView) findViewById(R.id.tv_image_code);
        verifyCodeButton = (TextView) findViewById(R.id.tv_get_verify_code);
        verifyNowButton = (TextView) findViewById(R.id.tv_verify_now);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        verifyCodeEdit = (EditText) findViewById(R.id.et_verify_code);
        // The verify button starts unclickable.
        verifyNowButton.setClickable(false);
        if (entryType == 1)
        {
            // In entry 1 the field shows the "phone" extra and cannot be edited.
            phoneEdit.setText(getIntent().getStringExtra("phone"));
            phoneEdit.setEnabled(false);
        }else
        {
            phoneEdit.setEnabled(true);
        }
        // Runs after the field is filled, so entry 1 can load the captcha right away.
        loadImageCode();
    }
    /**
     * 发送验证码请求
     */
    private void verifyAuthCode(String phone, String authCode)
    {
        // An empty number returns before any request; SendCodeCallback receives the number that
        // was sent.
        if (TextUtils.isEmpty(phone))
        {
            return;
        }
        OkHttpUtils.post().url(AppManager.serverUrl + "dAuthCode").addParams("token",
                getToken()).addParams("phoneNo", phone).addParams("authCode", authCode).build()
                .execute(new SendCodeCallback(this, phone));
    }
    final void logout(String token)
    {
        // With no token or no user only the local logout runs; otherwise the server call
        // invalidates the token and PhoneChangeLogoutCallback handles the reply.
        if (TextUtils.isEmpty(token) || getCurrentUser() == null)
        {
            AndroidUtils.logout(this);
            return;
        }
        // 使原有token失效
        OkHttpUtils.post().url(AppManager.serverUrl + "dLogout")
                .addParams("token", token).addParams("id", getCurrentUser().getId()).build().
                execute(new PhoneChangeLogoutCallback(this));
    }

}
