/*
 * Screen that only supplies its layout and a top bar title. Its data, view and listener hooks are
 * empty, so everything it shows comes from the layout itself.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.ui.base.BaseActivity;

public class InputIdCardNumberActivity extends BaseActivity {
    @Override
    public int initLayoutId() {
        return R.layout.activity_input_id_card_number_layout;
    }

    @Override
    public void initTopBar(View root, TextView backTextView, TextView titleTextView, TextView tipsTextView) {
        titleTextView.setText("手机号变更");
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }
}
