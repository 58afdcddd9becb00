/*
 * Shows one pushed reserve order and lets the driver try to grab it within a timed window. The
 * order arrives as a PushInfo extra; initData starts a short wait timer and requests the order
 * details. Push messages set up through PushDispatcher reach handlePush, which can move to another
 * screen. orderState gates the grab button: startGrabCountdown opens the window (state 2), and
 * onOrderCancelled and onOrderGrabbed close it (state 3) and start a short result timer. Three
 * timers and a loading dialog are the shared resources; both finishing paths in handlePush hide
 * the dialog and cancel the timers, and onDestroy cancels the timers too.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.OrderInfo;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.UpgradeDialogs;
import com.zhy.http.okhttp.OkHttpUtils;

import app.push.dispatch.PushDispatcher;
import app.tts.SpeechManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ReserveOrderActivity extends BaseActivity {
    TextView orderTypeView, orderTimeView;
    private ImageView closeView;
    private View buttonLayout;
    TextView orderStatusView, downDesView;
    TextView startAddressView, endAddressView;
    View tipLayout;
    TextView taxiTipView, beansView;
    TextView feeView, launchTimeView, distanceView;

    PushInfo pushInfo;
    OrderInfo orderInfo;

    /**
     * Every place that cancels one of these timers also sets it to null, so a later cancel skips
     * it.
     */
    private CountDownTimer grabTimer, waitTimer, resultTimer;
    // 1: waiting, 2: order can be grabbed, 3: order closed
    private int orderState = 1;
    /**
     * This starts true and only init clears it, so showLoading refuses to open a dialog before
     * init or after onDestroy.
     */
    private boolean destroyed = true;

    private Dialog dialogLoading;

    @Override
    public void init() {
        destroyed = false;
        super.init();
        // This may be null when the extra is absent; initData and onClick check for that before
        // using the order id.
        pushInfo = (PushInfo) getIntent().getSerializableExtra("pushOrderInfo");
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_reserve_order_layout;
    }

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.black_222222);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The wait timer starts even without a pushed order; only the detail request depends on
        // pushInfo.
        startWaitTimer();
        if (null != pushInfo) {
            loadOrderDetail(pushInfo.getId());
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        closeView.setOnClickListener(this);
        buttonLayout.setOnClickListener(this);
        // The dispatcher instance is obtained with this context before its static listener is
        // replaced.
        PushDispatcher.getInstance(this);
        PushDispatcher.setListener(new ReserveOrderPushListener(this));
    }

    @Override
    public void initTopBar(View view, TextView backView, TextView menuView, TextView centerView) {
        // This screen uses no top bar; closing goes through the close image instead.
        view.setVisibility(View.GONE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        orderTypeView = (TextView) findViewById(R.id.tv_order_type);
        orderTimeView = (TextView) findViewById(R.id.tv_order_time);
        closeView = (ImageView) findViewById(R.id.iv_close);
        buttonLayout = findViewById(R.id.ll_button);
        orderStatusView = (TextView) findViewById(R.id.tv_order_status);
        downDesView = (TextView) findViewById(R.id.tv_down_des);
        startAddressView = (TextView) findViewById(R.id.tv_start_address);
        endAddressView = (TextView) findViewById(R.id.tv_end_address);
        tipLayout = findViewById(R.id.ll_tip_des);
        taxiTipView = (TextView) findViewById(R.id.tv_taxi_tip_des);
        beansView = (TextView) findViewById(R.id.tv_beans);
        feeView = (TextView) findViewById(R.id.hit_connect_tip_fee_tv);
        launchTimeView = (TextView) findViewById(R.id.launch_time_tv);
        distanceView = (TextView) findViewById(R.id.distance_tv);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            // Taps before the grab window opens or after it closes do nothing, because orderState
            // must be 2. onOrderCancelled leaves the layout clickable but sets state 3, so a tap
            // after a cancellation is also ignored.
            case R.id.ll_button:
                if (orderStatusView != null && null != pushInfo && orderState == 2) {
                    grabOrder(pushInfo.getId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is set before the superclass teardown, so showLoading will not open a dialog
        // after this point.
        destroyed = true;
        super.onDestroy();
        cancelTimers();
    }

    /**
     * This needs a logged-in user and a non-empty id. The session token and driver id are sent
     * with the order id, and a callback holding this activity handles the response.
     */
    private void grabOrder(String orderId) {
        if (getCurrentUser() != null && !TextUtils.isEmpty(orderId)) {
            OkHttpUtils.post().url(AppManager.serverUrl + "grabOrder")
                    .addParams("token", AppManager.getInstance().getToken())
                    .addParams("driverId", String.valueOf(getCurrentUser().getId()))
                    .addParams("id", orderId)
                    .build().execute(new ReserveOrderCancelCallback(this));
        }
    }

    /**
     * An empty id sends no request.
     */
    private void loadOrderDetail(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        OkHttpUtils.post().url(AppManager.serverUrl + "getOrderDetail")
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("id", orderId).build().execute(new ReserveOrderDetailCallback(this));
    }

    /**
     * Each timer is cancelled only if it is present and then set to null, so a second call, as
     * handlePush and onDestroy can make, does nothing.
     */
    private void cancelTimers() {
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        if (grabTimer != null) {
            grabTimer.cancel();
            grabTimer = null;
        }
        if (resultTimer != null) {
            resultTimer.cancel();
            resultTimer = null;
        }
    }

    /**
     * This stops the grab window and moves to state 3 with a red cancelled banner. A 3000 ms
     * result timer ticking every 500 ms, six ticks, then runs.
     */
    final void onOrderCancelled() {
        // The spoken notice uses the last four digits of the passenger's phone, so it is given
        // only once orderInfo has been set.
        if (orderInfo != null) {
            String str = "尾号" + AndroidUtils.getLastFourDigits(orderInfo.getmPhoneNo()) + "的乘客取消了订单";
            SpeechManager.getInstance().speak(str);
        }
        if (grabTimer != null) {
            grabTimer.cancel();
            grabTimer = null;
        }
        buttonLayout.setClickable(true);
        orderState = 3;
        buttonLayout.setBackgroundResource(R.drawable.bg_rect_corner_red_ff4747_4dp);
        orderStatusView.setText("订单已取消");
        orderStatusView.setTextColor(ContextCompat.getColor(this, R.color.WHITE));
        downDesView.setTextColor(ContextCompat.getColor(this, R.color.WHITE));
        resultTimer = new CancelAutoCloseCountDownTimer(this, 3000, 500).start();
    }

    /**
     * This works like onOrderCancelled, but the button is made unclickable and grey and nothing is
     * spoken; its result timer also runs for 3000 ms.
     */
    final void onOrderGrabbed() {
        if (grabTimer != null) {
            grabTimer.cancel();
            grabTimer = null;
        }
        buttonLayout.setClickable(false);
        orderState = 3;
        buttonLayout.setBackgroundResource(R.drawable.bg_rect_corner_black_565656_4dp);
        orderStatusView.setText("订单已被抢");
        orderStatusView.setTextColor(ContextCompat.getColor(this, R.color.WHITE));
        downDesView.setTextColor(ContextCompat.getColor(this, R.color.WHITE));
        resultTimer = new AutoCloseCountdownTimer(this, 3000, 500).start();
    }

    /**
     * In the first phase the button is inert and the countdown text hidden for a 3000 ms timer;
     * only startGrabCountdown sets state 2.
     */
    private void startWaitTimer() {
        buttonLayout.setClickable(false);
        downDesView.setVisibility(View.GONE);
        waitTimer = new GrabOrderCountdownTimer(this, 3000, 500).start();
    }

    /**
     * State 2 makes a tap send grabOrder. The countdown text is shown again alongside a 20000 ms
     * timer that ticks every 500 ms.
     */
    final void startGrabCountdown() {
        buttonLayout.setClickable(true);
        orderState = 2;
        buttonLayout.setBackgroundResource(R.drawable.bg_rect_corner_blue_4e92f7_4dp);
        downDesView.setVisibility(View.VISIBLE);
        orderStatusView.setText("抢单");
        grabTimer = new ReserveOrderCountdownTimer(this, 20000, 500).start();
    }

    /**
     * A new dialog is created on each call and made non-cancellable, so neither the back key nor
     * an outside touch dismisses it.
     */
    final void showLoading() {
        if (!isFinishing() && !destroyed) {
            dialogLoading = UpgradeDialogs.createLoadingDialog(this);
            dialogLoading.setCanceledOnTouchOutside(false);
            dialogLoading.setCancelable(false);
            dialogLoading.show();
        }
    }

    /**
     * A push of order type 5 in state 0 replaces this screen with a new one for that order; the
     * type switch below still runs on the same push afterwards.
     */
    void handlePush(PushInfo pushInfo) {
        // A newly pushed reserve order is shown in a fresh screen
        if (pushInfo.getoType() == 5) {
            if (!isFinishing() && (pushInfo.getState() == 0)) {
                Intent intent2 = new Intent(getApplicationContext(), ReserveOrderActivity.class);
                intent2.putExtra("pushOrderInfo", pushInfo);
                startActivity(intent2);
                hideLoading();
                cancelTimers();
                finish();
            }

        }
        // Type 2 with bizType 1 confirms the grab and opens the order-state screen for that order
        // id, and type 7 goes to onOrderCancelled; other types do nothing here.
        switch (pushInfo.getType()) {
            case 2:
                if (pushInfo.getBizType() == 1) {
                    hideLoading();
                    SpeechManager.getInstance().speak("抢单成功，请按时接送乘客");
                    Intent intent = new Intent(this, OrderStateActivity.class);
                    intent.putExtra("orderId", pushInfo.getId());
                    startActivity(intent);
                    cancelTimers();
                    finish();
                }
                break;
            case 7:
                hideLoading();
                onOrderCancelled();
                break;
        }
    }

    /**
     * This turns a "yyyy-MM-dd HH:mm" time into a label relative to now. Empty input gives "", a
     * parse failure gives null, and a time already past gives "" because no branch matches
     * negative minutes.
     */
    String formatLaunchTime(String launchTime) {
        try {
            if (TextUtils.isEmpty(launchTime)) {
                return "";
            }
            String result = "";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            Date date = simpleDateFormat.parse(launchTime);
            long launchTimeLong = date.getTime();

            Calendar calendar = Calendar.getInstance();
            long nowTimeLong = calendar.getTime().getTime();

            // Integer division truncates toward zero, so a time 30 seconds in the past still gives
            // 0 and the label "0分钟后用车".
            final int minutes = (int) ((launchTimeLong - nowTimeLong) / (1000 * 60));
            if (minutes >= 0 && minutes <= 59) {
                result = minutes + "分钟后用车";
            } else if (minutes >= 60 && minutes <= 180) {
                int hour = minutes / 60;
                int minute = minutes % 60;
                result = hour + "小时" + minute + "分钟后用车";
            } else if (minutes > 180) {
                calendar.setTime(date);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                String h, m;
                if (hour >= 0 && hour <= 9) {
                    h = "0" + hour;
                } else {
                    h = "" + hour;
                }
                if (minute >= 0 && minute <= 9) {
                    m = "0" + minute;
                } else {
                    m = "" + minute;
                }
                result = (month + "月" + day + "日" + h + ":" + m) + "用车";
            }
            return result;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only a dialog that exists and is showing is dismissed, so the handlePush paths can call this
     * even if showLoading never ran.
     */
    final void hideLoading() {
        if (!isFinishing() && dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }
}
