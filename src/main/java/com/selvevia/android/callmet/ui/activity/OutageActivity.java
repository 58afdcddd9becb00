/*
 * Shows why the driver's vehicle is banned from service, along with a number to call. initView
 * fills in the reason from the stored user info and picks the user's service number, falling back
 * to HotlineNumbers when it is empty. Tapping the number is handled by ServiceCallListener, and
 * Back simply finishes.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.config2.HotlineNumbers;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;

/**
 * 停运原因界面
 */
public class OutageActivity extends BaseActivity {

    private TextView reasonText;
    private TextView phoneText;

    @Override
    public int initLayoutId() {
        return R.layout.outage_dialog;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        phoneText.setOnClickListener(new ServiceCallListener(this));
    }

    @Override
    public void initTopBar(View topBarView, TextView tv_bar_left, TextView titleTextView, TextView rightTextView) {
        topBarView.setVisibility(View.GONE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        reasonText = (TextView) findViewById(R.id.tv_reason);
        phoneText = (TextView) findViewById(R.id.tv_phonenumber);

        reasonText.setText(AppManager.getInstance().getUserInfo().getCarBanReason());
        // A null or empty service number is replaced by the hotline.
        if (TextUtils.isEmpty(AppManager.getInstance().getUserInfo().getServiceNo())) {
            phoneText.setText(HotlineNumbers.getHotline());
        } else {
            phoneText.setText(AppManager.getInstance().getUserInfo().getServiceNo());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and closes the screen directly; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
