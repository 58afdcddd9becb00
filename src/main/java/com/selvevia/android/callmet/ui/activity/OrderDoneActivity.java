/*
 * End-of-trip screen for a finished order. init reads the order id from the "doneOrderId" extra,
 * and initData posts getOrderDetail for it. The reply goes to OrderDoneInfoCallback, built with
 * this activity, which can reach the address, phone, money and fee fields. The money row opens
 * MoneyDetailActivity with the fees and cost. The done row speaks a prompt and closes, and the
 * draw-in-car link posts dRexit for the current user. startCountDown starts an AutoCloseTimer that
 * onDestroy cancels.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.tts.SpeechManager;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.FeeInfo;
import com.selvevia.android.callmet.bean.UserInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 行程结束界面
 */

public class OrderDoneActivity extends BaseActivity {

    /**
     * Fee lines passed on to MoneyDetailActivity, but only when the list is non-empty.
     */
    List<FeeInfo> feeDetails = new ArrayList<>();
    /**
     * Starts as "0", so costD always carries a value even before any detail reply.
     */
    String cost = "0";
    private View moneyLayout;
    TextView moneyText;
    TextView startAddress;
    TextView endAddress;
    TextView userPhone;
    private View doneLayout;
    private TextView drawInCar;
    TextView secondText;
    CountDownTimer countDownTimer;

    /**
     * init overwrites the "" default with getStringExtra, which gives null when the extra is
     * absent; loadOrderDetail treats null and empty alike and sends nothing.
     */
    private String doneOrderId = "";
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_order_done_layout;
    }

    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        doneOrderId = intent.getStringExtra("doneOrderId");

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadOrderDetail(doneOrderId);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        moneyLayout.setOnClickListener(this);
        doneLayout.setOnClickListener(this);
        drawInCar.setOnClickListener(this);
    }

    @Override
    public void initTopBar(View topBarView, TextView tv_bar_left, TextView titleTextView, TextView rightTextView) {
        titleTextView.setText("行程结束");
        tv_bar_left.setVisibility(View.GONE);
        rightTextView.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        moneyLayout = findViewById(R.id.ll_money);
        moneyText = (TextView) findViewById(R.id.tv_money);

        startAddress = (TextView) findViewById(R.id.tv_start_address);
        endAddress = (TextView) findViewById(R.id.tv_end_address);
        userPhone = (TextView) findViewById(R.id.tv_user_phone);
        doneLayout = findViewById(R.id.ll_done);
        drawInCar = (TextView) findViewById(R.id.tv_draw_in_car);
        secondText = (TextView) findViewById(R.id.tv_second);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_money: {
                Intent intent = new Intent(this, MoneyDetailActivity.class);
                // For an empty list the extra is left out entirely; the Serializable cast holds
                // because the field holds an ArrayList.
                if (feeDetails.size() > 0) {
                    intent.putExtra("detailsD", (Serializable) feeDetails);
                }
                intent.putExtra("costD", cost);
                startActivity(intent);
            }
            break;
            case R.id.ll_done: {
                // Speaks the prompt and then finishes, which sets RESULT_OK.
                SpeechManager.getInstance().speak("完成，继续接单");
                finish();
            }
            break;
            case R.id.tv_draw_in_car: {
                exitCar();
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling and clearing the timer stops its ticks from arriving after the activity is
        // destroyed.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    final void startCountDown() {
        // The timer gets 30 * 1000 = 30000 ms and a 500 ms step; the returned instance is kept so
        // onDestroy can cancel it.
        countDownTimer = new AutoCloseTimer(this, 30 * 1000, 500).start();
    }

    private void exitCar() {
        final UserInfo user = getCurrentUser();
        // With no current user nothing is sent; the token here comes from AppManager rather than
        // getToken.
        if (user != null) {
            OkHttpUtils.post().
                    url(AppManager.serverUrl + "dRexit").
                    addParams("token", AppManager.getInstance().getToken()).
                    addParams("id", String.valueOf(user.getId())).
                    addParams("type", String.valueOf(user.getType())).
                    build().
                    execute(new StopReceiveOrderCallback(this, user));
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
                execute(new OrderDoneInfoCallback(this));
    }

}
