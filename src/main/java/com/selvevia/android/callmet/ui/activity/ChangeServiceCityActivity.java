/*
 * Shows the city the user registered in, which is read from the "registCity" extra. Tapping the
 * change-city control opens a full-width dialog. The dialog's call button is handled by
 * ChangeCityCallPhoneListener, which gets both the activity and the dialog, while cancel only
 * closes it.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.ui.base.BaseActivity;

public class ChangeServiceCityActivity extends BaseActivity {

    private TextView changeCityView;
    private TextView registCityView;

    @Override
    public int initLayoutId() {
        return R.layout.activity_change_service_city_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        changeCityView = (TextView) findViewById(R.id.tv_change_city);
        registCityView = (TextView) findViewById(R.id.tv_regist_city);
    }

    @Override
    public void initTopBar(View mBackView, TextView mBackTextView, TextView mTitleView, TextView mRightTv) {
        mTitleView.setText("注册城市");
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        changeCityView.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra gives null, which setText shows as empty text.
        registCityView.setText(getIntent().getStringExtra("registCity"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //换城市
            case R.id.tv_change_city:
                showCallManagerDialog();
                break;

        }
    }

    /**
     * Cancel only dismisses the dialog. The call action goes to ChangeCityCallPhoneListener, which
     * also gets the dialog.
     */
    private void showCallManagerDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogStyle);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_call_service_manager_layout, null);
        TextView cancelView = (TextView) dialogView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener((v)-> {
                dialog.dismiss();
        });
        TextView callView = (TextView) dialogView.findViewById(R.id.tv_call);
        callView.setOnClickListener(new ChangeCityCallPhoneListener(this, dialog));
        dialog.setContentView(dialogView);
        // The dialog width is set to the display width in pixels before show(), so the dialog
        // spans the full screen width.
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        dialog.getWindow().getAttributes().width = size.x;
        dialog.show();
    }
}
