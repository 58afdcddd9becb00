/*
 * Login screen that checks a phone number and password on the device and then posts them to the
 * server's dLogin endpoint. init requests runtime permissions on Android 6.0 and later and
 * registers the push service when there is no push client id. onClick validates the input in
 * order, phone then password then clause consent, hashes the password with md5 and passes the
 * result to requestLogin, whose LoginFormCallback handles the reply. The text watchers and the
 * clause toggle feed updateLoginButton, which switches the button's look between its two states.
 */
package com.selvevia.android.callmet.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.config2.ProtocolUrls;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.service.PushIntentService;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.igexin.sdk.PushManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity {
    private TextView loginButton;
    private TextView clauseCheck;
    private EditText nameEdit;
    private EditText passwordEdit;
    private TextView forgetPasswordView;
    private TextView clauseView;
    private CountDownTimer timer;
    TextView loginTipView;

    @Override
    public int getStatusBarColor() {
        // A light gray status bar, paired with the dark icons from getDarkStatusIcon.
        return ContextCompat.getColor(this, R.color.gray_eeeeee);
    }

    @Override
    public void init() {
        super.init();
        // 如果是android6.0以下,申请在清单文件中配置的权限，会在App安装时就获取到；如果是android6.0以上,是不能在安装时获取权限的,需要申请，或者在设置中手动打开这些权限！
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Permission request code 100 is used for the whole batch; ACCESS_COARSE_LOCATION
            // comes first, which onRequestPermissionsResult depends on.
            PermissionGen.with(this)
                    .addRequestCode(100).permissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,//获取手机设备识别信息
                    Manifest.permission.CAMERA,//相机权限
                    Manifest.permission.SYSTEM_ALERT_WINDOW
            ).request();
        }
        // 推送id为空时注册推送服务
        if (TextUtils.isEmpty(getClientId())) {
            // Registration happens only while no push client id is known, so a stored id skips it.
            PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushIntentService.class);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads credentials saved under the login preferences file; only the account is put back
        // into the form.
        SharedPreferences sp = getSharedPreferences("login", Context.MODE_PRIVATE);
        String account = sp.getString("user_name", null);
        String password = sp.getString("password", null);
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            // passwordEdit is bound to et_name in initView and holds the phone number; the cursor
            // is placed at the end of the restored account.
            passwordEdit.setText(account);
            passwordEdit.setSelection(account.length());
            nameEdit.requestFocus();
        } else {
            clauseCheck.setSelected(false);
        }
        // This runs after either branch, so the clause box always starts selected.
        clauseCheck.setSelected(true);
    }

    @Override
    public boolean getDarkStatusIcon() {
        return true;// 状态栏使用深色图标
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        loginButton.setOnClickListener(this);
        clauseCheck.setOnClickListener(this);
        tv_bar_right.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        clauseView.setOnClickListener(this);
        // Both fields get watchers, which the login button state can follow.
        passwordEdit.addTextChangedListener(new LoginPhoneTextWatcher(this));
        nameEdit.addTextChangedListener(new LoginPasswordTextWatcher(this));
    }

    @Override
    public void initTopBar(View topView, TextView imageView, TextView imageView2, TextView imageView3) {
        // This screen hides the shared top bar completely.
        topView.setVisibility(View.GONE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loginButton = (TextView) findViewById(R.id.tv_login);
        clauseCheck = (TextView) findViewById(R.id.tv_clause);
        // passwordEdit holds the phone number and nameEdit holds the password throughout this
        // class.
        passwordEdit = (EditText) findViewById(R.id.et_name);
        nameEdit = (EditText) findViewById(R.id.et_password);
        forgetPasswordView = (TextView) findViewById(R.id.textForgetPsw);
        forgetPasswordView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetPasswordView.getPaint().setAntiAlias(true);// 抗锯齿
        clauseView = (TextView) findViewById(R.id.textClause);
        loginTipView = (TextView) findViewById(R.id.textLoginTip);
        findViewById(R.id.textRegister).setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 未获得写外部存储权限时再次申请
        if (permissions != null && permissions.length > 0 && TextUtils.equals(permissions[0], Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // Only the result for the batch that starts with ACCESS_COARSE_LOCATION is checked;
            // storage write is asked for again under request code 1 if it is still missing.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                String phoneValue = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(phoneValue)) {
                    Toast.makeText(getBaseContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Spaces are removed and only the last 11 characters are kept; for example, "+86
                // 138 0000 0000" becomes "+8613800000000", and its last 11 characters give
                // "13800000000".
                phoneValue = phoneValue.replaceAll(" ", "");
                if (phoneValue.length() > 11) {
                    phoneValue = phoneValue.substring(phoneValue.length() - 11, phoneValue.length());
                }
                // A number that fails here stops the login with a toast.
                if (!AndroidUtils.isMobileNumber(phoneValue)) {
                    Toast.makeText(getBaseContext(), "手机号码输入有误", Toast.LENGTH_SHORT).show();
                    return;
                }
                String psw = nameEdit.getText().toString();
                if (TextUtils.isEmpty(psw)) {
                    Toast.makeText(getBaseContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (psw.length() < 6) {
                    Toast.makeText(getBaseContext(), "密码最少6位", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Failing the digit-and-letter rule shows both a toast and the inline tip; a valid
                // password hides the tip again.
                if (!isValidPassword(psw)) {
                    showToast(getResources().getString(R.string.str_password_type_error));
                    // 密码输入错误提示
                    loginTipView.setText(getResources().getString(R.string.str_password_type_error));
                    loginTipView.setVisibility(View.VISIBLE);
                    return;
                }
                loginTipView.setVisibility(View.INVISIBLE);
                if (!clauseCheck.isSelected()) {
                    showToast("请同意法律条款");
                    return;
                }
                // Only the md5 hash of the password is sent.
                requestLogin(phoneValue, AndroidUtils.md5(psw));
                break;
            case R.id.tv_clause:
                // The clicked view is clauseCheck itself, so this flips its selected state before
                // the button style is refreshed.
                clauseCheck.setSelected(!view.isSelected());
                updateLoginButton();
                break;
            case R.id.textForgetPsw:
                startActivity(RetrievePasswordActivity.class, null);
                break;
            case R.id.textRegister:
                startActivity(RegisterActivity.class, null);
                break;
            case R.id.textClause:
                Intent intent = new Intent(this, BrowserActivity.class);
                intent.putExtra("title", "法律条款");
                // The legal text is loaded in BrowserActivity from a path under
                // ProtocolUrls.baseUrl.
                intent.putExtra("url", ProtocolUrls.baseUrl + "static/legalProvisions/index.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown if one is running, so it cannot tick after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 销毁所有的Activity
            AppManager.getInstance().finishAllActivities(getApplication());
            // Back closes every activity tracked by AppManager as well as this one; returning true
            // consumes the key.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void requestLogin(String userName, String psw) {
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(psw)) {
            // Runs only when both values are non-empty. It sends appType "2", an empty clientId
            // when there is no push id, and device id, MAC and IP details; LoginFormCallback gets
            // the phone number and the hashed password.
            OkHttpUtils.post().url(AppManager.serverUrl + "dLogin")
                    .addParams("loginName", userName)
                    .addParams("loginPwd", psw)
                    .addParams("appType", "2")
                    .addParams("clientId", (TextUtils.isEmpty(getClientId()) ? "" : getClientId())) // 个推推送id
                    .addParams("imei", (AndroidUtils.getDeviceId(getApplicationContext())))
                    .addParams("mac", (AndroidUtils.getMacAddress()))
                    .addParams("ip", (AndroidUtils.getIpAddress(getApplicationContext())))
                    .build()
                    .execute(new LoginFormCallback(this, userName, psw));
        }
    }

    /**
     * 密码须同时包含数字和字母
     */
    public static boolean isValidPassword(String password) {
        // Requires at least one digit and at least one ASCII letter anywhere in the string;
        // "abc123" passes, while "123456" and "abcdef" fail.
        Pattern pattern1 = Pattern.compile("(\\d+)");
        Matcher matcher1 = pattern1.matcher(password);
        Pattern pattern2 = Pattern.compile("[a-zA-Z]+");
        Matcher matcher2 = pattern2.matcher(password);
        return matcher1.find() && matcher2.find();
    }

    final void updateLoginButton() {
        // The active style needs a phone field of at least 11 characters, a password of at least 6
        // characters, and the clause selected; any shortfall sets bg_rect_color_enable and
        // returns.
        if (TextUtils.isEmpty(passwordEdit.getText().toString()) || passwordEdit.getText().toString().length() < 11) {
            loginButton.setBackgroundResource(R.drawable.bg_rect_color_enable);
            return;
        }
        if (TextUtils.isEmpty(nameEdit.getText().toString()) || nameEdit.getText().toString().length() < 6) {
            loginButton.setBackgroundResource(R.drawable.bg_rect_color_enable);
            return;
        }
        if (!clauseCheck.isSelected()) {
            loginButton.setBackgroundResource(R.drawable.bg_rect_color_enable);
            return;
        }
        // Reached only when all three checks pass.
        loginButton.setBackgroundResource(R.drawable.bg_rect_corner_blue_4e92f7_4dp);
    }
}
