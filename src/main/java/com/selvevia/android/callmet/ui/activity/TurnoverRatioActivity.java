/*
 * Shows a driver's deal ratio. initView binds the text views. initData reads driverId from the
 * intent before loadDealRatio posts it with the token to getDealRatio, so the extra must be read
 * first. TurnoverRatioCallback receives the reply.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 成交率
 */
public class TurnoverRatioActivity extends BaseActivity {

    TextView rateView, lastTimeView;

    TextView contentMsgView;
    private TextView titleMsgView;
    private TextView starOrderNumView;

    private String driverId;

    @Override
    public int initLayoutId() {
        return R.layout.activity_turnover_ratio;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // driverId is read here, just before the request that sends it. A missing extra leaves it
        // null.
        driverId = getIntent().getStringExtra("driverId");
        loadDealRatio();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
    }

    @Override
    public void initTopBar(View view, TextView tv_bar_left, TextView tv_bar_center, TextView tv_bar_right) {
        tv_bar_center.setText("成交率");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        starOrderNumView = (TextView) findViewById(R.id.textStarOrderNum);
        rateView = (TextView) findViewById(R.id.textGaiLv);
        lastTimeView = (TextView) findViewById(R.id.textJieZhiTime);
        titleMsgView = (TextView) findViewById(R.id.textTitleMsg);
        contentMsgView = (TextView) findViewById(R.id.textContentMsg);
    }

    private void loadDealRatio() {
        // Without a token or a logged-in user nothing is requested, and no loading dialog appears,
        // so nothing is left waiting to be dismissed.
        if (TextUtils.isEmpty(getToken()) || getCurrentUser() == null) return;
        showLoadingDialog();
        OkHttpUtils.post().url(AppManager.serverUrl + "getDealRatio")
                .addParams("token", getToken())
                .addParams("driverId", driverId)
                .build().execute(new TurnoverRatioCallback(this));
    }
}
