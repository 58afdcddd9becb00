/*
 * Cash variant of the end-of-trip screen. init reads "doneOrderId" and the "fromSchedule" flag.
 * initData hides the bottom info block for schedule launches and posts getOrderDetail, whose reply
 * goes to CashOrderDetailCallback built with this activity, so it can reach the fee, address and
 * passenger views. Done speaks a prompt and closes with RESULT_OK. Draw-in-car posts dRexit
 * through StopOrderCallback, and the call icon hands the order id to PhoneBindDialogs.
 * startCountDown starts an OrderDoneCountDownTimer that onDestroy cancels.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.tts.SpeechManager;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.UserInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.shuttle.PhoneBindDialogs;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

public class OrderDoneWithCashActivity extends BaseActivity {

    private ImageView callIcon;
    TextView moneyText;
    TextView startAddress;
    TextView endAddress;
    ImageView headImage;
    TextView userPhone;
    private View doneLayout;
    private TextView drawInCar;
    TextView secondText;
    TextView callBean;
    TextView carCash;
    TextView speedCharge;
    TextView toolsText;
    TextView tipsText;
    TextView otherText;
    private View bottomInfoLayout;
    CountDownTimer countDownTimer;

    /**
     * init replaces this default with the extra, which is null when absent; loadOrderDetail then
     * sends nothing.
     */
    private String doneOrderId = "";
    /**
     * Stays false unless the extra is present and true.
     */
    boolean fromSchedule = false;

    @Override
    public void finish() {
        // Every call to finish reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_order_done_with_cash_layout;
    }

    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        doneOrderId = intent.getStringExtra("doneOrderId");
        // Reads the same intent as above; a missing flag defaults to false.
        fromSchedule = getIntent().getBooleanExtra("fromSchedule", false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Relies on initView having already bound bottomInfoLayout, since it is dereferenced here;
        // schedule launches hide the block and all others show it.
        if (fromSchedule)
            bottomInfoLayout.setVisibility(View.GONE);
        else
            bottomInfoLayout.setVisibility(View.VISIBLE);
        loadOrderDetail(doneOrderId);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        doneLayout.setOnClickListener(this);
        drawInCar.setOnClickListener(this);
        callIcon.setOnClickListener(this);
    }

    @Override
    public void initTopBar(View topBarView, TextView tv_bar_left, TextView titleTextView, TextView rightTextView) {
        titleTextView.setText("行程结束");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        moneyText = (TextView) findViewById(R.id.tv_money);

        startAddress = (TextView) findViewById(R.id.tv_start_address);
        endAddress = (TextView) findViewById(R.id.tv_end_address);
        headImage = (ImageView) findViewById(R.id.iv_head_cash);
        userPhone = (TextView) findViewById(R.id.tv_user_phone);
        callIcon = (ImageView) findViewById(R.id.iv_call);
        doneLayout = findViewById(R.id.ll_done);
        drawInCar = (TextView) findViewById(R.id.tv_draw_in_car);
        secondText = (TextView) findViewById(R.id.tv_second);
        callBean = (TextView) findViewById(R.id.tv_call_bean);
        carCash = (TextView) findViewById(R.id.tv_car_cash);
        speedCharge = (TextView) findViewById(R.id.tv_speed_charge);
        toolsText = (TextView) findViewById(R.id.tv_tools);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        otherText = (TextView) findViewById(R.id.tv_other);
        bottomInfoLayout = findViewById(R.id.ll_bottom_info);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_done: {
                SpeechManager.getInstance().speak("完成，继续接单");
                finish();
            }
            break;
            case R.id.tv_draw_in_car: {
                exitCar();
            }
            break;
            case R.id.iv_call:{
                // Passes the finished order's id, which can be null if the extra was missing.
                PhoneBindDialogs.showPhoneBindDialogIfContext(this, doneOrderId);
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling and clearing the timer stops its ticks from reaching the destroyed activity.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    final void startCountDown() {
        // The timer gets 30 * 1000 = 30000 ms and a 500 ms step, and is kept for cancellation in
        // onDestroy.
        countDownTimer = new OrderDoneCountDownTimer(this, 30 * 1000, 500).start();
    }

    private void exitCar() {
        final UserInfo user = getCurrentUser();
        // With no current user nothing is sent; the token comes from AppManager directly.
        if (user != null) {
            OkHttpUtils.post().
                    url(AppManager.serverUrl + "dRexit").
                    addParams("token", AppManager.getInstance().getToken()).
                    addParams("id", String.valueOf(user.getId())).
                    addParams("type", String.valueOf(user.getType())).
                    build().
                    execute(new StopOrderCallback(this,user));
        }
    }

    private void loadOrderDetail(String id) {
        String token = getToken();
        // A null or empty id or token returns before any request is built.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(token)) return;
        OkHttpUtils.post().
                url(AppManager.serverUrl + "getOrderDetail").
                addParams("token", token).
                addParams("id", id).
                build().
                execute(new CashOrderDetailCallback(this));
    }
}
