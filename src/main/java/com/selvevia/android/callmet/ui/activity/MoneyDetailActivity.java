/*
 * Shows an order's fare breakdown. The total comes from the string extra costD and the fee items
 * from the serializable extra detailsD, a list of FeeInfo. Each item whose type code is 10, 3, 5,
 * 11 or 12 and whose fee parses above zero writes the fee plus 元 into its own TextView. Items with
 * other codes are ignored.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.FeeInfo;
import com.selvevia.android.callmet.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MoneyDetailActivity extends BaseActivity {

    private TextView tv_money;
    private TextView tv_car_cash;
    private TextView tv_speed_charge;
    private TextView tv_tools;
    private TextView tv_tips;
    private TextView tv_other;
    /**
     * Both defaults are overwritten in initData by the extras, which may be null.
     */
    private List<FeeInfo> detailsD = new ArrayList<>();
    private String costD = "0";

    @Override
    public void initData(Bundle savedInstanceState) {
        // This is an unchecked cast. A missing extra gives null, which skips the loop.
        detailsD = (List<FeeInfo>) getIntent().getSerializableExtra("detailsD");
        costD = getIntent().getStringExtra("costD");
        tv_money.setText(costD);
        if (detailsD != null && detailsD.size() > 0) {
            for (FeeInfo feeInfo : detailsD) {
                String type = feeInfo.getType();
                String fee = feeInfo.getFee();
                // Float.parseFloat throws on a null or non-numeric fee. Example: type "3" with fee
                // "12.5" sets tv_speed_charge to "12.5元", while fee "0" leaves it unchanged. A
                // later item with the same type overwrites an earlier one.
                if (!TextUtils.isEmpty(type) && type.equals("10") && Float.parseFloat(fee) > 0) {
                    tv_car_cash.setText(fee + "元");
                }
                if (!TextUtils.isEmpty(type) && type.equals("3") && Float.parseFloat(fee) > 0) {
                    tv_speed_charge.setText(fee + "元");
                }
                if (!TextUtils.isEmpty(type) && type.equals("5") && Float.parseFloat(fee) > 0) {
                    tv_tools.setText(fee + "元");
                }
                if (!TextUtils.isEmpty(type) && type.equals("11") && Float.parseFloat(fee) > 0) {
                    tv_tips.setText(fee + "元");
                }
                if (!TextUtils.isEmpty(type) && type.equals("12") && Float.parseFloat(fee) > 0) {
                    tv_other.setText(fee + "元");
                }
            }

        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    public void initTopBar(View leftView, TextView leftTextView, TextView rightTextView, TextView titleView) {
        rightTextView.setText("收费明细");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_car_cash = (TextView) findViewById(R.id.tv_car_cash);
        tv_speed_charge = (TextView) findViewById(R.id.tv_speed_charge);
        tv_tools = (TextView) findViewById(R.id.tv_tools);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_other = (TextView) findViewById(R.id.tv_other);
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_money_detail_layout;
    }

}
