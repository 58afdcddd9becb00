/*
 * Launch screen that decides where the app opens. Unless a consent flag is already saved, it first
 * shows a non-cancelable statement dialog whose two buttons get ExitClickListener and
 * StatementAgreeListener. init reads saved credentials, starts fetching advertisement data, and
 * then either logs in silently through LoginCallback or goes straight to the login screen. Both
 * paths end in openNextActivity, which shows a cached advertisement first when one exists and then
 * finishes the splash.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.tts.tools.SharedPreferencesUtils;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.Advertisement;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.igexin.sdk.PushManager;
import com.zhy.http.okhttp.OkHttpUtils;

public class SplashActivity extends AppCompatActivity {

    /**
     * Within this class it is used only as the login request's connection timeout, in
     * milliseconds.
     */
    private final long splashDuration = 3000;
    private CountDownTimer countDownTimer;
    private SharedPreferences prefs;
    private String userName;
    private String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch that only brings an existing task to the front, or a splash that is not the
        // task's root, finishes at once, so a running app is not restarted from the splash.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 || !isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.splash);
        AppManager.code = 4376;
        statementAgreed = SharedPreferencesUtils.getBoolean(this, "key_statement_agree");
        if (statementAgreed) {
            init();
        } else {
            showStatementDialog();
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


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press returns false without reaching the default handling, so back does
        // not leave the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void openNextActivity(Class<? extends Activity> nextActivity) {
        if (nextActivity == null) {
            return;
        }
        Advertisement adData = AdHelper.loadAd(this, "ad_splash_data");
        Intent intent;
        if (adData != null && !AdHelper.isAdFileCached(this, adData.adFileUrl)) {
            adData = null;//广告文件没有缓存成功，就直接进入下一页
        }
        if (adData != null) {//有广告数据时先展示广告
            intent = new Intent(this, AdvertisementActivity.class);
            intent.putExtra("ad_data", adData);
        } else {
            intent = new Intent(this, nextActivity);
        }
        startActivity(intent);
        // Finishing here removes the splash from the back stack after either target has been
        // started.
        finish();
    }

    final void init() {
        prefs = getSharedPreferences("login", MODE_PRIVATE);
        userName = prefs.getString("user_name", "");
        password = prefs.getString("password", "");
        AdHelper.fetchAd(getApplicationContext());//获取广告信息
        // Both the user name and the password must be saved for the silent login; if either is
        // empty, the login screen opens directly.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            requestLogin(userName, password);
        } else {
            openNextActivity(LoginActivity.class);
        }
    }

    private void requestLogin(String loginName, String loginPwd) {
        if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(loginPwd)) {
            return;
        }
        String imei = AndroidUtils.getDeviceId(getApplicationContext());
        String mac = AndroidUtils.getMacAddress();
        String ip = AndroidUtils.getIpAddress(getApplicationContext());
        // Device fields that are unavailable are sent as empty strings, and the push client ID is
        // read from PushManager for the request.
        OkHttpUtils.post()
                .url(AppManager.baseUrl + "dLogin")
                .addParams("loginName", loginName)
                .addParams("loginPwd", loginPwd)
                .addParams("clientId", TextUtils.isEmpty(PushManager.getInstance().getClientid(this)) ? "" : PushManager.getInstance().getClientid(this))
                .addParams("imei", TextUtils.isEmpty(imei) ? "" : imei)
                .addParams("mac", TextUtils.isEmpty(mac) ? "" : mac)
                .addParams("ip", TextUtils.isEmpty(ip) ? "" : ip)
                .addParams("appType", "2")
                .build()
                .connTimeOut(splashDuration).execute(new LoginCallback(this));
    }

    /**
     * Base for clickable text spans, drawn in the app's link blue without an underline; subclasses
     * supply onClick.
     */
    abstract class LinkSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getBaseContext(), R.color.blue_0190dc));
            ds.setUnderlineText(false);
        }
    }

    boolean statementAgreed;

    private void showStatementDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_statement);
        View view = dialog.findViewById(R.id.dialog_cancel);
        view.setOnClickListener(new ExitClickListener(this, dialog));
        view = dialog.findViewById(R.id.dialog_ok);
        view.setOnClickListener(new StatementAgreeListener(this, dialog));
        // Back and outside touches can't dismiss the dialog, so one of its two buttons must be
        // used.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView textView = (TextView) dialog.findViewById(R.id.statement_tv);
        String agreement = getString(R.string.user_agreement_content);
        // indexOf finds the bracketed agreement title, and the span covers its 11 characters, so
        // only the title is clickable.
        int start = agreement.indexOf("《服务协议及隐私政策》");
        SpannableString spannableString = new SpannableString(agreement);
        spannableString.setSpan(new ServiceAgreementClickListener(this), start, start + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is required for clicks on the span to be delivered.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString);
        dialog.show();
    }

}
