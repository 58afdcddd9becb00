/*
 * Runs the home screen: header counters, a strip of push messages, online/offline controls, an
 * advertisement dialog and navigation to the other screens. At startup, init raises music volume,
 * requests runtime permissions, and logs in or waits for a client-id broadcast. It then runs a
 * version check and fetches ads and voice settings. Each resume resets the badge, reloads header
 * data and unread counts, swaps the push listener and may reload unfinished orders. Replies go to
 * separate callback classes that receive this activity. Package-private fields such as msgAdapter,
 * callBeanCount or callBeansTotal are read here but not assigned in this file.
 */
package com.selvevia.android.callmet.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evriza.platform.util.RequestClient;
import com.evriza.platform.util.http.RequestParams;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.adapter.ImagePagerAdapter;
import com.selvevia.android.callmet.adapter.MessageAdapter;
import com.selvevia.android.callmet.bean.Advertisement;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.bean.UserInfo;
import com.selvevia.android.callmet.broadcast.CustomBroadcastReceiver;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.ui.home.DynamicVoiceApi;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.BannerImageLoader;
import com.selvevia.android.callmet.util.HttpUtils;
import com.selvevia.android.callmet.util.SdkInitializer;
import com.selvevia.android.callmet.util.UpgradeDialogs;
import com.selvevia.android.callmet.view.AdvertisementViewPager;
import com.igexin.sdk.PushManager;
import com.zhy.http.okhttp.OkHttpUtils;

import app.push.dispatch.PushDispatcher;
import app.tts.SpeechManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;
import me.leolin.shortcutbadger.ShortcutBadger;

public class MainActivity extends BaseActivity {

    private int orderWaitTimeout = 23 * 1000;
    private String labelText = "抢单";
    /**
     * Sent to the personal page as a string; this file never assigns it, so it stays 0 unless a
     * callback in the package sets it.
     */
    int callBeanCount;
    String dealRatio;

    /**
     * Created only when there is no user and no push client id yet; onDestroy unregisters it only
     * if it was created.
     */
    private CustomBroadcastReceiver broadcastReceiver;

    ListView msgList;
    /**
     * Created with a null list in initView; initData, onActivityResult, onResume and the delete
     * action refill it from AppManager's push infos.
     */
    MessageAdapter msgAdapter;
    private LinearLayout serviceLayout;
    private LinearLayout dateLayout;
    private LinearLayout orderLayout;
    private LinearLayout incomeLayout;
    TextView serviceText;
    TextView dateText;
    TextView orderText;
    TextView orderPayText;
    TextView incomeText;
    TextView attestationText;
    TextView onRunningCarText;
    private FrameLayout patternLayout;
    private FrameLayout offRunningLayout;
    ImageView activityImage;
    int userType;
    /**
     * Copy of the current user's ready flag, refreshed by refreshReadyState; it decides which of
     * the online and offline controls is shown.
     */
    boolean isReady;
    LinearLayout carStateLayout;

    /**
     * Set only when the advert dialog is actually shown, so onDestroy stops its pager and
     * dismisses only a dialog that went on screen.
     */
    Dialog advertDialog;
    CountDownTimer countDownTimer;
    /**
     * Both totals are forwarded unchanged as extras to MyCallBeansActivity and are null until
     * something outside this file sets them.
     */
    String callBeansTodayTotal;
    String callBeansTotal;


    @Override
    public int initLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void init() {
        super.init();

        // With a user present, STREAM_MUSIC is raised to its maximum when lower, with flag 0 so no
        // volume UI appears, and the SDKs are initialised.
        if (getCurrentUser() != null) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != streamMaxVolume) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamMaxVolume, 0);
            }
            SdkInitializer.initSdk(this);
        }

        // SDK_INT above 22 means API 23 or later, where dangerous permissions must be requested at
        // runtime; request code 100 tags the result.
        if (Build.VERSION.SDK_INT > 22) {
            PermissionGen.with(this)
                    .addRequestCode(100)
                    .permissions(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.MODIFY_AUDIO_SETTINGS)
                    .request();
        }

        // Without a user, login starts at once if a push client id is already known. Otherwise the
        // receiver waits for broadcast_action1 and ClientIdReceiver handles it.
        if (getCurrentUser() == null) {
            if(!TextUtils.isEmpty(getClientId())){
                requestLogin();
            } else {
                broadcastReceiver = new CustomBroadcastReceiver();
                broadcastReceiver.register(this, getString(R.string.broadcast_action1));
                broadcastReceiver.setCallback(new ClientIdReceiver(this));
            }
        }
        // Despite its name, initLocation2 only runs the version check with VersionCheckCallback.
        initLocation2();

        // Both loadAdvertisement and the voice fetch run on every init; loadAdvertisement returns
        // early without a token or user.
        loadAdvertisement();
        DynamicVoiceApi.fetchVoiceConfig(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Orders are loaded only for a logged-in user, but the message strip is always filled from
        // the cached push infos.
        if (getCurrentUser() != null) {
            loadOrderList();
        }
        // Depends on initView having created msgAdapter first; a null adapter here would throw.
        msgAdapter.setMessages(AppManager.getInstance().getPushInfos());
        msgAdapter.notifyDataSetChanged();
        msgList.invalidate();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {


        // Every view here routes to onClick. The order layout gets its listener in initView, and
        // the top-bar ids handled in onClick are not wired in this method.
        dateLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        attestationText.setOnClickListener(this);
        activityImage.setOnClickListener(this);
        patternLayout.setOnClickListener(this);
        offRunningLayout.setOnClickListener(this);
        onRunningCarText.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);

        // Row taps go to MessageToggleListener, while per-row delete buttons arrive in onClick as
        // iv_delete.
        msgList.setOnItemClickListener(new MessageToggleListener(this));
    }


    @Override
    public void initTopBar(View topBar, TextView tv_bar_left, TextView tv_bar_center, TextView tv_bar_right) {
        tv_bar_left.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_2006, 0, 0, 0);
        tv_bar_center.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_2003, 0, 0, 0);
        tv_bar_right.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_2005, 0, 0, 0);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        serviceLayout = (LinearLayout) findViewById(R.id.ll_service);
        orderLayout = (LinearLayout) findViewById(R.id.ll_order);
        orderLayout.setOnClickListener(this);
        dateLayout = (LinearLayout) findViewById(R.id.ll_date);
        incomeLayout = (LinearLayout) findViewById(R.id.ll_income);

        serviceText = (TextView) findViewById(R.id.tv_service);
        dateText = (TextView) findViewById(R.id.tv_date);
        orderText = (TextView) findViewById(R.id.tv_order);
        orderPayText = (TextView) findViewById(R.id.tv_order_pay);
        incomeText = (TextView) findViewById(R.id.tv_income);
        attestationText = (TextView) findViewById(R.id.tv_attestation);
        onRunningCarText = (TextView) findViewById(R.id.tv_on_running_car);
        patternLayout = (FrameLayout) findViewById(R.id.fl_pattern);
        offRunningLayout = (FrameLayout) findViewById(R.id.fl_off_running);
        activityImage = (ImageView) findViewById(R.id.iv_activity);

        msgList = (ListView) findViewById(R.id.lv_msg);
        carStateLayout = (LinearLayout)findViewById(R.id.layoutLlCarState);
        // The adapter starts empty; initData supplies the first list once the views exist.
        msgAdapter = new MessageAdapter(this, null);
        msgList.setAdapter(msgAdapter);
        showLoadingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 9 matches the startActivityForResult calls in onClick. MessageActivity sets
        // RESULT_OK during its own setup, so every return from it reloads the strip.
        if (requestCode == 9 && resultCode == RESULT_OK) {
            msgAdapter.setMessages(AppManager.getInstance().getPushInfos());
            msgAdapter.notifyDataSetChanged();
            msgList.invalidate();
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // While the attestation prompt is visible, only the attestation, left-bar and right-bar
        // taps respond; every other view's click is ignored.
        if (attestationText.getVisibility() == View.VISIBLE) {
            if (id == R.id.tv_attestation) {//认证页面
                startActivity(new Intent(this, AuthenticationActivity.class));
            } else if (id == R.id.tv_bar_left) {
                openPersonalPage();
            } else if (id == R.id.tv_bar_right) {
                v_circle_right.setVisibility(View.GONE);
                startActivityForResult(new Intent(this, MessageActivity.class), 9);
            }
        } else {
            switch (id) {
                case R.id.tv_attestation://认证页面
                    startActivity(new Intent(this, AuthenticationActivity.class));
                    break;
                case R.id.tv_bar_left:
                    openPersonalPage();
                    break;
                // The delete button's tag holds the row position, and its string form must parse
                // as an int, e.g. tag 3 gives "3" then 3. A non-numeric tag makes parseInt throw.
                case R.id.iv_delete:
                    //删除某一条消息
                    if(v.getTag() != null) {
                        int position = Integer.parseInt("" + v.getTag());
                        PushInfo pushInfo = msgAdapter.getItem(position);
                        if (pushInfo != null) {
                            // Marks the message read in AppManager by its id before removing the
                            // row, so the removal and the read state stay in step.
                            AppManager.getInstance().markMessageRead(pushInfo.getMessageId());
                            msgAdapter.removeMessage(position);
                            msgAdapter.notifyDataSetChanged();
                            msgList.invalidate();
                        }
                    }
                    break;
                case R.id.tv_bar_right://弹出消息页面
                    // Hides the unread dot before opening the message screen with request code 9.
                    v_circle_right.setVisibility(View.GONE);
                    startActivityForResult(new Intent(this, MessageActivity.class), 9);
                    break;
                case R.id.ll_date://在线时长页面
                    startActivity(new Intent(this, OnLineDetailActivity.class));
                    break;
                case R.id.ll_service://我的呼单豆界面
                    Intent intent = new Intent(this, MyCallBeansActivity.class);
                    intent.putExtra("callBTodayTotal", callBeansTodayTotal);
                    intent.putExtra("callBTotal", callBeansTotal);
                    startActivity(intent);
                    break;
                case R.id.ll_order://我的订单

                    Intent intent2 = new Intent(this, MyScheduleActivity.class);
                    // isToday 1 with the title limits MyScheduleActivity to today's orders as
                    // labelled.
                    intent2.putExtra("isToday", 1);
                    intent2.putExtra("title", "今日接单");
                    startActivity(intent2);
                    break;
                case R.id.tv_on_running_car://上线跑一单
                    // This text is visible only while the user is not ready (see
                    // refreshReadyState), so going online can only be requested from the offline
                    // state.
                    if (onRunningCarText.getVisibility() == View.VISIBLE) {
                        updateRenterState(userType);
                    }
                    break;
                case R.id.fl_off_running://下线
                    // The car-state layout is visible only while ready, so going offline is
                    // requested only from the online state; both use the userType read in
                    // refreshReadyState.
                    if (carStateLayout.getVisibility() == View.VISIBLE) {
                        updateDriverExit(userType);
                    }
                    break;
                case R.id.fl_pattern://出车模式
                    Intent modeIntent = new Intent(this, ModeSetActivity.class);
                    startActivity(modeIntent);
                    SpeechManager.getInstance().speak("开始设置");
                    break;
                case R.id.ll_income://今日收益
                    if (getCurrentUser() == null) {
                        return;
                    }
                    Intent intent3 = new Intent(this, TodayIncomeActivity.class);
                    intent3.putExtra("driverId", getCurrentUser().getId());
                    startActivity(intent3);
                    break;
                case R.id.iv_activity://活动消息
                    Intent intent1 = new Intent(this, MessageActivity.class);
                    // Type 2 makes MessageActivity load activity messages instead of system
                    // messages.
                    intent1.putExtra("type", 2);
                    startActivity(intent1);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Push is turned off, the receiver unregistered and speech released before
        // super.onDestroy. The advert pager is stopped and the dialog dismissed so no window
        // outlives the activity.
        PushManager.getInstance().turnOffPush(getApplicationContext());
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }

        SpeechManager.getInstance().release();
        if (advertDialog != null) {
            AdvertisementViewPager pager = (AdvertisementViewPager) advertDialog.findViewById(R.id.fragment_cycle_viewpager_content);
            if (pager != null) {
                pager.stop();
            }
            if (advertDialog.isShowing()) {
                advertDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background instead of finishing this screen; returning
        // true consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            moveTaskToBack(false);
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resets the unread counter and clears the launcher badge to 0 on every resume.
        AppManager.counter = 0;
        ShortcutBadger.applyCount(this, 0);
        loadFirstPageMessage();

        //获取未读消息
        loadMessages(true, 1, 1);
        loadMessages(false, 1, 1);

        // A pending push is handled once: notifications are cancelled, the pending push is cleared
        // so the next resume skips this, and the strip reloads.
        if (AppManager.getInstance().getPushInfo() != null) {

            AndroidUtils.cancelAllNotifications(getApplicationContext());

            AppManager.getInstance().setPushInfo(null);
            msgAdapter.setMessages(AppManager.getInstance().getPushInfos());
            msgAdapter.notifyDataSetChanged();
            msgList.invalidate();
        }
        PushDispatcher.getInstance(this);
        // A new MainPushListener replaces any earlier listener on each resume, so pushes always
        // reach the current instance.
        PushDispatcher.setListener(new MainPushListener(this));


        //自动运行一次
        if (!isAppOnForeground) {

            loadOrderList();
            isAppOnForeground = true;
        }
        refreshReadyState();
    }


    /**
     * Without a user nothing changes. When ready, the car-state layout replaces the go-online
     * text. When not ready the layout becomes INVISIBLE, not GONE, so it keeps its space.
     */
    final void refreshReadyState(){
        if(getCurrentUser() == null){
            return;
        }
        userType = getCurrentUser().getType();
        isReady = getCurrentUser().isReady();

        if (isReady) {
            onRunningCarText.setVisibility(View.GONE);
            carStateLayout.setVisibility(View.VISIBLE);
        } else {
            onRunningCarText.setVisibility(View.VISIBLE);
            carStateLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void refreshLayout() {
        super.refreshLayout();
    }

    /**
     * Posts the user id, the app type pair and the current time in milliseconds as requestTime to
     * firstpageMessage; MainInfoLoadCallback handles the reply.
     */
    final void loadFirstPageMessage() {
        if (getCurrentUser() == null) return;
        HashMap<String, String> params = HttpUtils.buildParams("id",
                AppManager.getInstance().getUserInfo().getId());
        params.put(AppManager.appTypeKey, AppManager.appTypeValue);
        params.put("requestTime", System.currentTimeMillis() + "");
        HttpUtils.postForm("firstpageMessage",
                params, new MainInfoLoadCallback(this));
    }

    /**
     * Same listOrder query as CancelOrderDetailCallback.requestOrderList; the user read here is
     * handed to UnfinishedOrderCallback with the reply.
     */
    private void loadOrderList() {
        final UserInfo user = getCurrentUser();
        if(user == null){
            return;
        }
        if (TextUtils.isEmpty(AppManager.getInstance().getToken())) {
            return;
        }
        OkHttpUtils.post()
                .url(AppManager.serverUrl + "listOrder")
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("orderBy", "desc")
                .addParams("type", String.valueOf(user.getType()))
                .addParams("state", "20")
                .addParams("driverId", String.valueOf(user.getId()))
                .addParams("page", String.valueOf(1))
                .addParams("pageSize", String.valueOf(10))
                .build()
                .execute(new UnfinishedOrderCallback(this, user));
    }

    /**
     * isPassed is true only when the attestation text is GONE, and callBeanCount is sent as a
     * string, e.g. 0 becomes "0".
     */
    private void openPersonalPage() {
        Intent intent = new Intent(this, UserPersonalActivity.class);
        intent.putExtra("callBean", callBeanCount + "");
        intent.putExtra("dealRatio", dealRatio);
        intent.putExtra("isPassed", attestationText.getVisibility() == View.GONE);
        startActivity(intent);
    }

    private void initLocation2() {

        UpgradeDialogs.checkVersion(this, new VersionCheckCallback(this));

    }

    /**
     * Posts to dRexit with the token, user id and given type; MainGoOfflineCallback receives the
     * same user and type.
     */
    private void updateDriverExit(int type) {
        final UserInfo user = getCurrentUser();
        if (user == null) {
            return;
        }
        OkHttpUtils.post()
                .url(AppManager.serverUrl + "dRexit")
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("id", String.valueOf(user.getId()))
                .addParams("type", String.valueOf(type))
                .build()
                .execute(new MainGoOfflineCallback(this, user, type));
    }

    void showPushInfo(PushInfo pushInfo) {
        if (pushInfo == null) {
            return;
        }
        runOnUiThread(new MainPushRunnable(this, pushInfo));
    }

    /**
     * Not sent without a user or token. The flag picks the system or activity URL, and a page size
     * of 0 or less falls back to 10; onResume passes 1, so "1" is sent.
     */
    private void loadMessages(boolean isSystem, int page, int pageSize) {
        if (getCurrentUser() == null || TextUtils.isEmpty(AppManager.getInstance().getToken())) {
            return;
        }

        String sysMsgUrl = AppManager.serverUrl + "getSysMessage";
        String actMsgUrl = AppManager.serverUrl + "getActivityMessage";
        String url = isSystem ? sysMsgUrl : actMsgUrl;
        RequestParams params = new RequestParams();
        params.put("ownerId", getCurrentUser().getId());
        params.put("ownerType", "1");
        params.put("page", String.valueOf(page));
        params.put("pageSize", pageSize <= 0 ? String.valueOf(10) : String.valueOf(pageSize));
        RequestClient.getInstance(this)
                .sendRequest(url, params,
                        new UnreadCountCallback(this, isSystem));
    }

    /**
     * Posts to dRenter with the token, user id and given type; MainGoOnlineCallback receives the
     * same user and type.
     */
    private void updateRenterState(int type) {
        final UserInfo user = getCurrentUser();
        if (user == null) {
            return;
        }
        OkHttpUtils.post()
                .url(AppManager.serverUrl + "dRenter")
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("id", String.valueOf(user.getId()))
                .addParams("type", String.valueOf(type))
                .build()
                .execute(new MainGoOnlineCallback(this, user, type));
    }

    /**
     * Any previous request tagged "ad" is cancelled first, so only the latest is in flight. An
     * exception while building it, such as a null location info, is printed and no ad is fetched.
     */
    private void loadAdvertisement() {
        try {
            if (TextUtils.isEmpty(getToken()) || getCurrentUser() == null) return;
            // 获取广告
            OkHttpUtils.getInstance().cancelTag("ad");

            OkHttpUtils.post().
                    url(AppManager.serverUrl + "getAD")
                    .addParams("token", getToken())
                    .addParams("businessType", "")
                    .addParams("driverId", this.getCurrentUser().getId())
                    .addParams("latitude",
                            String.valueOf(AppManager.getInstance().getLocationInfo().getLatitude()))
                    .addParams("longitude",
                            String.valueOf(AppManager.getInstance().getLocationInfo().getLongitude()))
                    .tag("ad")
                    .build()
                    .execute(new AdvertisementCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows the advert dialog for the given list. The ad area height is width × 0.65 ×
     * 1.4137, e.g. 1080 px gives 702 then 992; the window width is 65 % of the screen size.
     */
    void showAdvertDialog(List<Advertisement> list) {

        final Dialog dailog = new Dialog(this, R.style.DialogStyle1);
        dailog.setContentView(R.layout.dialog_advertisement);
        TextView closeBtn = (TextView) dailog.findViewById(R.id.tv_close);
        RelativeLayout adLayout = (RelativeLayout) dailog.findViewById(R.id.ll_adver);
        ViewGroup.LayoutParams adLayoutParams = adLayout.getLayoutParams();
        adLayoutParams.height = (int) ((getResources().getDisplayMetrics().widthPixels * 0.65) * 1.4137);
        RadioGroup radioGroup = (RadioGroup) dailog.findViewById(R.id.radioGroup);

        // Only ads whose adShow equals "1" get a click listener; any other value shows an image
        // that does nothing on tap.
        final String adTypeStatic = "1";
        AdvertisementViewPager cycleViewpager = (AdvertisementViewPager) dailog.findViewById(R.id.fragment_cycle_viewpager_content);
            // With exactly one ad the area is cleared and a single image added with no carousel.
            // Any other size, including an empty list, takes the carousel branch below.
            if (list.size() == 1) {//如果只有一个广告就显示当前的一个
                adLayout.removeAllViews();
                String href = list.get(0).adFileUrl;
                ImageView imageView;
                // A URL ending in ".gif" uses the animated loader; any other suffix uses the
                // static one.
                if (href.endsWith(".gif")) {
                    imageView = BannerImageLoader.createGifBannerImage(getApplicationContext(), href);
                } else {
                    imageView = BannerImageLoader.createBannerImage(getApplicationContext(), href);
                }
                adLayout.addView(imageView);
                // 设置ImageView点击事件
                if (TextUtils.equals(list.get(0).adShow, adTypeStatic)) {
                    imageView.setOnClickListener(new AdClickListener(this, list));
                }
            } else {// 如果有多个就显示轮播广告
                // One image and one radio button per ad, with the first button checked. The pager
                // loops, advances every 5000 ms and gets the radio group through
                // PageChangeListener.
                adLayout.setVisibility(View.VISIBLE);
                final List<ImageView> advertisesImageList = new ArrayList<>();
                radioGroup.removeAllViews();
                final List<String> urls = new ArrayList<>();
                for (int j = 0; j < list.size(); j++) {
                    ImageView imageView;
                    String currentUrl = list.get(j).adFileUrl;
                    urls.add(currentUrl);
                    if (currentUrl.endsWith(".gif")) {
                        imageView = BannerImageLoader.createGifBannerImage(getApplicationContext(), currentUrl);
                    } else {
                        imageView = BannerImageLoader.createBannerImage(getApplicationContext(), currentUrl);
                    }
                    // 设置ImageView点击事件
                    if (TextUtils.equals(list.get(j).adShow, adTypeStatic)) {
                        imageView.setOnClickListener(new AdBannerClickListener(this, cycleViewpager, list));
                    }
                    advertisesImageList.add(imageView);
                    RadioButton radioButton = new RadioButton(this);
                    radioButton.setButtonDrawable(R.drawable.selector_point);
                    if (j == 0)
                        radioButton.setChecked(true);
                    radioButton.setPadding(10, 0, 0, 0);
                    radioGroup.addView(radioButton);
                }
                cycleViewpager.setAdapter(new ImagePagerAdapter(this, advertisesImageList, urls));
                cycleViewpager.setCirculate(true);
                cycleViewpager.start(5000L);
                cycleViewpager.setPageChangeListener(new PageChangeListener(this, radioGroup));
            }
        // 关闭广告对话框
        closeBtn.setOnClickListener(new AdvertisementDismissListener(this, cycleViewpager, dailog));

        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);// 屏幕尺寸
        WindowManager.LayoutParams lp = dailog.getWindow().getAttributes();
        lp.width = (int) (size.x * 0.65); // 宽度
        dailog.getWindow().setAttributes(lp);

        // The dialog is stored and shown only when the activity is not finishing; otherwise it is
        // dropped without being shown.
        if (!isFinishing()) {// 检查Activity是否正在销毁，未销毁时才能弹窗
            advertDialog = dailog;
            dailog.show();
        }
    }


}
