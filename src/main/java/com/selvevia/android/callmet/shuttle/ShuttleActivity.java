/*
 * Screen for a pushed shuttle order. The PushInfo from the launching intent feeds a
 * NearOrderPanel, which owns the screen's views, listeners, data and map. The title and right
 * top-bar views are handed to the panel, and pause, resume and destroy are forwarded to it.
 */
package com.selvevia.android.callmet.shuttle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.shuttle.near.NearOrderPanel;
import com.selvevia.android.callmet.ui.base.BaseActivity;

import java.io.Serializable;

public class ShuttleActivity extends BaseActivity {
    private ShuttleOrderPanel presenter;
    private TextView titleView;
    private TextView detailView;

    /**
     * Every pick type gets a NearOrderPanel. Without an intent or a key_push_info extra, the
     * activity finishes and null is returned.
     */
    private ShuttleOrderPanel buildPresenter() {
        ShuttleOrderPanel orderPanel = null;
        Intent intent = getIntent();
        if (intent != null) {
            Serializable serializableExtra = intent.getSerializableExtra("key_push_info");
            if (serializableExtra != null) {
                PushInfo pushInfo = (PushInfo) serializableExtra;
                pushInfo.getPickType();
                orderPanel = new NearOrderPanel(this, mContent, pushInfo);
                // titleView and detailView are set in initTopBar, so that method must already have
                // run, or the panel receives null views.
                orderPanel.setMessageView(titleView);
                orderPanel.setActionView(detailView);
            } else {
                finish();
            }
        } else {
            finish();
        }
        return orderPanel;
    }

    @Override
    public void initData(Bundle bundle) {
        presenter.onViewCreated(bundle);
    }

    @Override
    public void initListener(Bundle bundle) {
        presenter.setupListeners(bundle);
    }

    @Override
    public void initTopBar(View divider, TextView backBtn, TextView titleTv, TextView rightBtn) {
        titleTv.setText(R.string.pick_up_passenger);
        rightBtn.setText(R.string.view_detail_info);
        titleView = titleTv;
        detailView = rightBtn;
    }

    @Override
    public void initView(Bundle bundle) {
        presenter = buildPresenter();
        // initViews runs before onCreate, and both receive the same bundle.
        presenter.initViews(bundle);
        presenter.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroyMap();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pauseMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_shuttle_passengers;
    }
}
