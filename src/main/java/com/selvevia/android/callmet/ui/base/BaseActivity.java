/*
 * Base activity that gives every screen a shared shell: it registers itself with AppManager,
 * inflates a common layout with a top bar and a content frame, places the subclass layout inside
 * it and calls the subclass hooks initTopBar, initView, initListener and initData in that order.
 * It also watches connectivity, hides the soft keyboard on outside taps, maps volume keys to the
 * music stream, carries user info and token through saved state, and offers helpers for login,
 * location permission and GPS, loading dialogs and verification prompts. AppManager holds the
 * shared user, token, location and foreground state these methods read and write.
 */
package com.selvevia.android.callmet.ui.base;

import android.Manifest.permission;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.evriza.platform.util.EventTracker;
import com.evriza.platform.util.TouchTracker;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.LocationInfo;
import com.selvevia.android.callmet.bean.UserInfo;
import com.selvevia.android.callmet.express.push.service.PushRemoteService;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.activity.OutageActivity;
import com.selvevia.android.callmet.ui.activity.SplashActivity;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.LogUtils;
import com.selvevia.android.callmet.util.StatusBarUtil;
import com.selvevia.android.callmet.util.UpgradeDialogs;
import com.igexin.sdk.PushManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zhy.http.okhttp.OkHttpUtils;
import app.config.EnvType;
import lib.core.base.common.callback.DistanceCallback;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements IUiListener, View.OnClickListener {

    /**
     * Simple class name, set in init() before any subclass hook runs.
     */
    public String TAG;
    private BroadcastReceiver networkReceiver;

    public TextView tv_bar_left, tv_bar_title, tv_bar_right;
    public View v_circle_left, v_circle_right;
    public TextView tv_network_prompt;

    protected FrameLayout mContent;
    private Dialog dialogLoading;
    public DistanceCallback simpleListener;
    /**
     * Updated in onStop from AppManager; true until the first stop.
     */
    public boolean isAppOnForeground = true;


    /**
     * Layout resource that addContentView inflates into the content frame.
     */
    public abstract int initLayoutId();

    public abstract void initView(Bundle bundle);

    public abstract void initData(Bundle bundle);

    public abstract void initListener(Bundle bundle);

    /**
     * Called once during onCreate, before initView, with the shared top bar and its three text
     * views so the subclass can set titles and visibility.
     */
    public abstract void initTopBar(View bar_title, TextView tv_bar_left, TextView tv_bar_center, TextView tv_bar_right);

    // 内部默认空实现[子类可根据实际需要进行覆盖]
    public void refreshLayout() {

    }

    public void shareToQQ(String title, String desc, String location, String imgUrl) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed by class in onDestroy.
        AppManager.getInstance().addActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Subclasses change the status bar through getStatusBarColor and getDarkStatusIcon.
        StatusBarUtil.setStatusBarColor(this, getStatusBarColor(), getDarkStatusIcon());
        setContentView(R.layout.activity_base);
        // Saved state is restored before init so the user and token are back in AppManager when
        // the subclass hooks run.
        restoreInstanceState(savedInstanceState);
        // The public no-argument init runs first and registers the network receiver; the private
        // overload then builds the views.
        init();
        init(savedInstanceState);
    }

    public void init() {
        TAG = getClass().getSimpleName();
        if (!AndroidUtils.isNetworkAvailable(BaseActivity.this)) {
            networkPrompt();
        }
        JsonCallback.setOnHttpRequestListener(new LogoutCodeListener(BaseActivity.this));
        //注册网络变化接收广播器
        networkReceiver = new NetworkStateReceiver(BaseActivity.this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    public void networkPrompt() {
        // Offline dialog that cannot be dismissed by tapping outside, so the user must choose
        // settings or cancel.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage("未连接网络,请检查WIFI或数据是否开启?");
        builder.setPositiveButton("设置", new AirplaneModeClickListener(this));
        builder.setNegativeButton("取消", new NetworkRetryClickListener(this));
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void init(Bundle savedInstanceState) {
        // When AppManager.code holds -4375, it is set to 4376 and the splash screen starts in
        // place of this one; the views and subclass hooks are skipped, and a later activity passes
        // this check unless the code is set to -4375 again.
        if (AppManager.code == -4375) {
            AppManager.code = 4376;
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            return;
        }
        // The loading dialog is created before the subclass hooks so showLoadingDialog works from
        // initView or initData.
        dialogLoading = UpgradeDialogs.createLoadingDialog(this);
        initTopBar();
        addContentView();
        initView(savedInstanceState);
        initListener(savedInstanceState);
        // initListener runs before initData, so listeners are attached before any data is loaded
        // into the views.
        initData(savedInstanceState);
    }


    /**
     * Both corner indicators and the network prompt start hidden; subclasses may reveal them in
     * their initTopBar.
     */
    private void initTopBar() {
        View title = findViewById(R.id.bar_title);
        tv_bar_left = (TextView) findViewById(R.id.tv_bar_left);
        tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
        tv_bar_left.setOnClickListener(this);
        tv_bar_title.setOnClickListener(this);
        tv_bar_right.setOnClickListener(this);

        v_circle_left = findViewById(R.id.v_circle_left);
        v_circle_right = findViewById(R.id.v_circle_right);
        v_circle_left.setVisibility(View.GONE);
        v_circle_right.setVisibility(View.GONE);
        tv_bar_left.setOnClickListener(this);
        tv_bar_right.setOnClickListener(this);
        tv_network_prompt = (TextView) findViewById(R.id.tv_network_prompt);
        tv_network_prompt.setVisibility(View.GONE);
        initTopBar(title, tv_bar_left, tv_bar_title, tv_bar_right);
    }

    private void addContentView() {
        mContent = (FrameLayout) findViewById(R.id.fl_content);
        // Inflated with no parent, so the root view's layout attributes are dropped and
        // FrameLayout default params apply when it is added.
        View v = getLayoutInflater().inflate(initLayoutId(), null);
        if (v != null) {
            mContent.addView(v);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is reported to TouchTracker before any other handling.
        TouchTracker.onTouch(this, ev, EnvType.ENV_TYPE.intValue());

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // On a press outside the focused EditText the soft keyboard is hidden; the event still
            // goes on to super, so the tap also reaches its target.
            if (isShouldHideInput(v, ev)) {

                IBinder token = v.getWindowToken();
                if (token != null) {
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据触摸位置判断是否需要隐藏软键盘
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Bounds are in window coordinates and compared with the event's x and y; a press
            // exactly on an edge counts as outside. Example: for an EditText at left 100 with
            // width 200 and y inside, x 150 keeps the keyboard while x 100 or 300 hides it.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }


    /**
     * 获取当前用户信息
     */
    public UserInfo getCurrentUser() {
        return AppManager.getInstance().getUserInfo();
    }

    /**
     * 获取当前司机出车状态类型，未就绪时返回-1
     */
    public int getDrivingState() {
        // A null user also yields -1.
        UserInfo userInfo = getCurrentUser();
        if (userInfo != null && userInfo.isReady()) {
            return userInfo.getType();
        }
        return -1;
    }

    public int getIndexByType(int type) {
        // Maps type to an index: -1 gives 0, 1 gives 1, 11 gives 2; 2 and every other value keep
        // the initial 0.
        int index = 0;
        switch (type) {
            case -1:
                index = 0;
                break;
            case 1:
                index = 1;
                break;
            case 2:
                break;
            case 11:
                index = 2;
                break;
        }
        return index;
    }


    /**
     * 获取token
     */
    public String getToken() {
        return AppManager.getInstance().getToken();
    }

    /**
     * 获取音量管理器
     */
    public AudioManager getAudioManager() {
        return AppManager.getInstance().getAudioManager();
    }

    public Bundle getBundle() {
        Intent intent = getIntent();
        // Reads the bundle that startActivity(Class, Bundle) stored under "bundle"; null when none
        // was passed.
        return intent.getBundleExtra("bundle");
    }

    /**
     * 登录用户数据检查
     */
    final void checkRegistInfo(UserInfo userInfo) {
        // Only a passed review goes on to the ban check, the one-time approval notice and the
        // readiness checks; a failed review shows the reason and resets the user to not ready with
        // type -1.
        if (userInfo == null)
            return;
        // 审核通过
        if (userInfo.isPassed()) {

            // A non-empty ban reason sends the user to the outage screen and stops all later
            // checks.
            if (!TextUtils.isEmpty(userInfo.getCarBanReason())) {
                startActivity(new Intent(this, OutageActivity.class));
                finish();
                return;
            }

            // The "isShowVerify" flag is written before the dialog shows, so the approval notice
            // appears at most once while that preference is kept, even if the dialog is closed at
            // once.
            SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
            //审核通过的提示只显示一次
            if (!sp.getBoolean("isShowVerify", false)) {
                Editor edit = sp.edit();
                edit.putBoolean("isShowVerify", true);
                edit.apply();
                showDialogVerify("您的注册信息已审核通过!");
            }

            if (userInfo.isReady()) {
                String bankProv = userInfo.getBankProv();
                String bankCity = userInfo.getBankCity();
                String bankNo = userInfo.getBankNo();
                String bankName = userInfo.getBankName();
                // Any one of the four bank fields being null or empty triggers the reminder toast.
                boolean notFill = TextUtils.isEmpty(bankProv) || TextUtils.isEmpty(bankCity) || TextUtils.isEmpty(bankNo)
                        || TextUtils.isEmpty(bankName);
                if (notFill) {
                    Toast.makeText(this, "请完善银行账户信息", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "当前为未出车状态", Toast.LENGTH_LONG).show();
            }
        } else {
            String reason = userInfo.getUpReason();
            // The colon and reason are appended only when the reason is non-empty.
            String errorMsg = "审核未通过" + (TextUtils.isEmpty(reason) ? "" : ":" + reason);
            showDialogVerify(errorMsg);

            // The passed object itself is changed, so callers holding the same instance see ready
            // false and type -1.
            userInfo.setReady(false);
            userInfo.setType(-1);
        }
    }

    /**
     * 弹出提示信息框
     */
    private void showDialogVerify(String errorMsg) {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_verify);
        TextView tv_tip = (TextView) dialog.findViewById(R.id.tv_tip);
        tv_tip.setText(errorMsg);
        dialog.findViewById(R.id.bt_sure).setOnClickListener(new DismissDialogListener(this, dialog));
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        // The dialog is shown only while a window exists and the activity is not finishing; its
        // width is set to the full display width.
        if (null != window && !isFinishing()) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = point.x;
            dialog.show();
        }
    }

    public LocationInfo getCurLocation() {
        return AppManager.getInstance().getLocationInfo();
    }

    public LatLng getCurLatlng() {
        // getCurLocation is read up to three times; the result is null when there is no location.
        return (getCurLocation() == null) ? null : new LatLng(getCurLocation().getLatitude(), getCurLocation()
                .getLongitude());
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (null != bundle) {
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
    }

    /**
     * 显示网络请求交互条
     */
    public void showLoadingDialog() {
        // Both dialog helpers do nothing while finishing or after onDestroy has cleared
        // dialogLoading, and the isShowing check stops a double show or dismiss.
        if (!isFinishing() && dialogLoading != null && !dialogLoading.isShowing()) {
            dialogLoading.show();
        }
    }

    /**
     * 关闭网络交互条
     */
    public void dismissLoadingDialog() {
        if (!isFinishing() && dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }

    public PushRemoteService getSocketService() {
        if (PushRemoteService.getInstance() == null) {
            this.startService(new Intent(this, PushRemoteService.class));
        }
        return PushRemoteService.getInstance();
    }

    public String getClientId() {
        return PushManager.getInstance().getClientid(this);
    }

    public void requestLogin() {
        // Credentials come from the "login" preferences; the request is skipped when either is
        // null or empty.
        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        String username = sp.getString("user_name", null);
        String password = sp.getString("password", null);
        requestLogin(username, password);
    }

    private void requestLogin(String username, String password) {

        // Posts the stored credentials with appType 2, the push client id (empty when absent),
        // device id, MAC and IP to the dLogin endpoint; UserInfoCallback handles the reply.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password))
            OkHttpUtils.post()
                    .url(AppManager.serverUrl + "dLogin")
                    .addParams("loginName", username)
                    .addParams("loginPwd", password)
                    .addParams("appType", "2")
                    .addParams("clientId", TextUtils.isEmpty(getClientId()) ? "" : getClientId())
                    .addParams("imei", AndroidUtils.getDeviceId(this.getApplicationContext()))
                    .addParams("mac", AndroidUtils.getMacAddress())
                    .addParams("ip", AndroidUtils.getIpAddress(this.getApplicationContext()))
                    .build()
                    .execute(new UserInfoCallback(this));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 8195 matches the location permission request in initLocation; only a granted first
        // result continues to the GPS check.
        if (requestCode == 8195) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocation();
            }
        }
    }

    public void initLocation() {
        int hasPermission1 = ContextCompat.checkSelfPermission(this, permission.ACCESS_COARSE_LOCATION);
        if(hasPermission1 == PackageManager.PERMISSION_GRANTED){
            requestLocation();
        }else{
            // When not granted, the answer comes back through onRequestPermissionsResult with code
            // 8195.
            ActivityCompat.requestPermissions(this, new String[]
                    {permission.ACCESS_COARSE_LOCATION}, 8195);
        }
    }

    private void requestLocation() {
        // With GPS off the system location settings open and the outcome is checked in
        // onActivityResult under 8194; with GPS on nothing further happens here.
        if (!AndroidUtils.isGpsEnabled(this)) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 8194);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8194) {
            // If GPS is still off on return, a login request is sent and the user is asked to turn
            // on location.
            if (!AndroidUtils.isGpsEnabled(this)) {
                requestLogin();
                Toast.makeText(BaseActivity.this, "请打开位置信息,使用GPS定位!", Toast.LENGTH_LONG)
                        .show();
            }
        }

        // 8197 refreshes the offline banner from the current connectivity.
        if (requestCode == 8197) {
            if (AndroidUtils.isNetworkAvailable(this)) {
                tv_network_prompt.setVisibility(View.GONE);
            } else {
                tv_network_prompt.setVisibility(View.VISIBLE);
            }
        }
    }

    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.black_1d1d20);
    }

    public boolean getDarkStatusIcon() {
        return false;
    }

    public String replace(String orgStr) {
        // Cuts the text to at most 50 characters, then removes newlines, so the result can be
        // shorter than 50; null and empty input return unchanged. Example: 60 characters with two
        // newlines in the first 50 give 48.
        String outStr = orgStr;
        if (!TextUtils.isEmpty(orgStr)) {
            if (orgStr.length() >= 50) {
                outStr = orgStr.substring(0, 50);
            }
            outStr = outStr.replace("\n", "");
        }

        return outStr;
    }


    protected void onStart() {
        super.onStart();
        // 应用运行时、保持应用在前台
        AppManager.getInstance().setPending(false);
    }

    /**
     * The three IUiListener callbacks are left empty for subclasses to override.
     */
    @Override
    public void onComplete(Object response) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void finish() {
        // The loading dialog is dismissed while isFinishing is still false; after super.finish the
        // guard in dismissLoadingDialog would skip it.
        dismissLoadingDialog();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(getClass());
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        // Cleared so the dialog helpers do nothing after destruction.
        dialogLoading = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audioManager = getAudioManager();
        if (audioManager != null) {
            // Volume keys adjust the music stream with the system volume UI and are consumed;
            // without an AudioManager they fall through to super.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.restoreInstanceState(savedInstanceState);
    }

    private void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Only values AppManager has lost are restored; a user or token it still holds is kept
            // over the saved copy.
            if (AppManager.getInstance().getUserInfo() == null) {
                UserInfo userInfo = (UserInfo) savedInstanceState.getSerializable("user");
                AppManager.getInstance().setUserInfo(userInfo);
            }
            if (TextUtils.isEmpty(AppManager.getInstance().getToken())) {
                String token = savedInstanceState.getString("token");
                AppManager.getInstance().setToken(token);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TouchTracker.onPause(this, EnvType.ENV_TYPE.intValue());
        EventTracker.onPageEnd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TouchTracker.onResume(this, EnvType.ENV_TYPE);
        EventTracker.onPageStart(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the shared user and token so restoreInstanceState can refill AppManager when the
        // activity is recreated.
        outState.putSerializable("user", AppManager.getInstance().getUserInfo());
        outState.putString("token", AppManager.getInstance().getToken());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // Only the left bar button is handled here, closing the screen; other ids are ignored.
        switch (v.getId()) {
            case R.id.tv_bar_left:
                finish();
                break;
        }

    }

    protected void onStop() {
        super.onStop();
        //是不是回退到后台
        isAppOnForeground = AppManager.getInstance().isAppInForeground();
        // When AppManager reports the app is no longer in the foreground, pending is set to true;
        // onStart sets it back to false.
        if (!isAppOnForeground) {
            LogUtils.logDebug("onStop--", "切换到后台运行......");
            AppManager.getInstance().setPending(true);
        }

    }

    public void setSimpleListener(DistanceCallback simpleListener) {
        this.simpleListener = simpleListener;
    }

    public void showToast(String msg) {
        // Null or empty messages are ignored.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
