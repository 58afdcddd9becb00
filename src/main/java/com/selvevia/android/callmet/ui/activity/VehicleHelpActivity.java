/*
 * Help screen with four tappable text items. initView looks them up, initListener routes their
 * clicks to this activity's onClick, and initData sets nothing up.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.ui.base.BaseActivity;

public class VehicleHelpActivity extends BaseActivity {
    private TextView practitionersText;
    private TextView transportText;
    private TextView haveCarText;
    private TextView noCarText;

    @Override
    public int initLayoutId() {
        return R.layout.activity_vehicle_help;
    }

    @Override
    public void initTopBar(View topBar, TextView leftButton, TextView titleView, TextView rightButton) {
        titleView.setText("帮助");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        practitionersText = findViewById(R.id.tv_practitioners);
        transportText = findViewById(R.id.tv_transport);
        haveCarText = findViewById(R.id.tv_have_a_car);
        noCarText = findViewById(R.id.tv_no_car);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // All four items share this activity as their listener, so onClick must tell them apart by
        // view id.
        practitionersText.setOnClickListener(this);
        transportText.setOnClickListener(this);
        haveCarText.setOnClickListener(this);
        noCarText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each click is first passed to BaseActivity's onClick before the id switch runs.
        super.onClick(view);
        switch (view.getId()) {

        }
    }
}
