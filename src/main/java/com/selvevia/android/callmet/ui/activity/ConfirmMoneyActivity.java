/*
 * Shows the bill for one order and lets the user confirm it with a slide control. init reads the
 * order id and flag from the intent, initView binds the views, and initData requests the order
 * detail for OrderDetailCallback to fill in. The slide listener calls startCollection, which posts
 * a collection request for ConfirmPaymentCallback. CostDetailAdapter lists the fee lines, using
 * its distance and duration fields to annotate mileage and time entries.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.config2.ProtocolUrls;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.adapter.AdapterViewHolder;
import com.selvevia.android.callmet.adapter.MultiTypeAdapter;
import com.selvevia.android.callmet.bean.FeeInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.ui.home.DynamicVoiceApi;
import com.selvevia.android.callmet.view.SlideToUnlockView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class ConfirmMoneyActivity extends BaseActivity {

    private TextView startDistanceText;
    private TextView distanceText;
    TextView moneyText;
    private TextView timeText;
    private TextView moneyRuleText;
    private TextView distanceDesText;
    private TextView couponText;
    private TextView discountText;

    private View startRow;
    private View distanceRow;
    private View timeRow;
    private View longRow;
    private View discountRow;
    private View couponRow;

    TextView moneyDetailsText;
    private TextView longDistanceText;
    private TextView longMoneyText;
    TextView orderTypeText;

    SlideToUnlockView slideUnlock;
    CostDetailAdapter costAdapter;
    private ListView costDetailList;

    /**
     * Set from the "orderId" extra in init. If that extra is missing or empty, loadOrderDetail
     * sends no request.
     */
    String orderId = "";
    String orderFlag;

    @Override
    public void init() {
        super.init();
        orderId = getIntent().getStringExtra("orderId");
        orderFlag = getIntent().getStringExtra("flag");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadOrderDetail(orderId);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        moneyRuleText.setOnClickListener(this);
        slideUnlock.setmCallBack(new SlideUnlockListener(this));
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_confirm_money_layout;
    }

    @Override
    public void initTopBar(View topBarView, TextView leftText, TextView centerText, TextView rightText) {
        centerText.setText("确认账单");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        moneyDetailsText = (TextView) findViewById(R.id.textMoneyDetails);
        // Any non-empty "flag" extra hides the money-details text.
        if (!TextUtils.isEmpty(orderFlag)) {
            moneyDetailsText.setVisibility(View.GONE);
        }
        slideUnlock = (SlideToUnlockView) findViewById(R.id.slv_button);
        startDistanceText = (TextView) findViewById(R.id.textQiBu);
        distanceText = (TextView) findViewById(R.id.textLiCheng);
        moneyText = (TextView) findViewById(R.id.textMoney);
        timeText = (TextView) findViewById(R.id.textTime);
        moneyRuleText = (TextView) findViewById(R.id.tv_money_rule);
        distanceDesText = (TextView) findViewById(R.id.tv_distance_des);
        couponText = (TextView) findViewById(R.id.tv_coupon);
        discountText = (TextView) findViewById(R.id.tv_discount);

        startRow = findViewById(R.id.rl_start);
        distanceRow = findViewById(R.id.rl_distance);
        timeRow = findViewById(R.id.rl_time);
        longRow = findViewById(R.id.rl_long);
        longDistanceText = (TextView) findViewById(R.id.tv_long_distance);
        longMoneyText = (TextView) findViewById(R.id.tv_long_money);
        discountRow = findViewById(R.id.rl_discount);
        couponRow = findViewById(R.id.rl_coupon);

        orderTypeText = (TextView) findViewById(R.id.tv_order_type);

        costDetailList = (ListView) findViewById(R.id.listCostDetail);
        // The adapter starts with no list, and the fee entries are supplied later.
        costAdapter = new CostDetailAdapter(this, null);
        costDetailList.setAdapter(costAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 20, the screen always closes. It passes RESULT_OK back only when the
        // child returned RESULT_OK.
        if (requestCode == 20) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_money_rule) {
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("title", "计价规则");
            intent.putExtra("url", ProtocolUrls.baseUrl + "static/memberShipPay/valuationRule.html");
            startActivity(intent);
        }
    }

    private void loadOrderDetail(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        OkHttpUtils.post()
                .url(AppManager.serverUrl + "getOrderDetail")
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("id", id)
                .build()
                .execute(new OrderDetailCallback(this));
    }

    final void startCollection(final String collectionId) {
        // Nothing is sent without both a collection id and a user token.
        if (TextUtils.isEmpty(collectionId) || TextUtils.isEmpty(getToken())) {
            return;
        }
        // While DynamicVoiceApi reports its flag set, an error message is shown and no request is
        // made.
        if (DynamicVoiceApi.isNaviFlagSet()) {
            DynamicVoiceApi.showDecodedError(this, DynamicVoiceApi.internalErrorMessage);
            return;
        }
        OkHttpUtils.post()
                .url(AppManager.serverUrl + "launchCollection")
                .addParams("token", getToken())
                .addParams("id", collectionId)
                .build()
                .execute(new ConfirmPaymentCallback(this, collectionId));
    }

    /**
     * Binds fee entries to rows, hiding entries that have no name or whose name contains "信息费".
     * distance and duration are plain public strings read on every bind.
     */
    class CostDetailAdapter extends MultiTypeAdapter<FeeInfo> {

        public String distance = "";
        public String duration = "";

        public CostDetailAdapter(Context context, List<FeeInfo> costList) {
            super(context, costList);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_cost_details;
        }

        @Override
        public void convert(AdapterViewHolder holder, int position, FeeInfo info) {
            if (info == null || TextUtils.isEmpty(info.getName()) || info.getName().contains("信息费")) {
                holder.setVisible(R.id.textCostName, false);
                holder.setVisible(R.id.textCostNum, false);
                return;
            }
            holder.setVisible(R.id.textCostName, true);
            holder.setVisible(R.id.textCostNum, true);

            // A mileage row gets a kilometre suffix only when distance is non-empty and not "0" or
            // "0.0". distance must parse as a float, otherwise parseFloat throws. For example,
            // "12345" divided by 1000 gives "12.3公里".
            if(info.getName().contains("里程") && !TextUtils.isEmpty(distance)
                    && !TextUtils.equals("0", distance) && !TextUtils.equals("0.0", distance)) {
                holder.setText(R.id.textCostName, info.getName() + "(" + String.format("%.1f", Float.parseFloat(distance)/1000) + "公里)");
            } else if(info.getName().contains("时长") && !TextUtils.isEmpty(duration)
                    && !TextUtils.equals("0", duration) && !TextUtils.equals("0.0", duration)) {
                holder.setText(R.id.textCostName, info.getName() + "(" + duration + "分钟)");
            } else {
                holder.setText(R.id.textCostName, info.getName());
            }
            holder.setText(R.id.textCostNum, info.getFee() + "元");
        }

    }
}
