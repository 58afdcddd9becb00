/*
 * Shows a driver's order-cancellation screen. It reads an order id from the launching intent and
 * posts to the server's preCancelOrder endpoint as soon as data loads. Tapping the confirm view
 * posts cancelOrder. Both requests send the token, the order id, the current user's id as driverId
 * and the fixed reason 司机取消, and each hands its reply to a callback built around this activity.
 * The rule view opens BrowserActivity on a static cancellation-rule page. initView must fill the
 * view fields before initListener attaches the click handlers.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.config2.ProtocolUrls;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

public class CancelOrderActivity extends BaseActivity {

    /**
     * Starts empty and is replaced in init() by the orderId intent extra. A missing extra makes it
     * null, which TextUtils.isEmpty treats like empty, so requestPreCancel sends nothing.
     */
    private String orderId = "";

    private TextView confirmButton;

    private TextView ruleButton;

    TextView fineDesView;

    TextView fineTimeView;

    TextView responseView;

    boolean confirmed;

    @Override
    public void init() {
        super.init();
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        requestPreCancel();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // Both views are looked up in initView; if this ran before initView, these calls would
        // throw NullPointerException.
        confirmButton.setOnClickListener(this);
        ruleButton.setOnClickListener(this);
    }

    private void requestPreCancel() {
        // Any missing precondition silently skips the request, so the views keep their layout
        // text. The null user check also guards getCurrentUser().getId() below.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(getToken()) || getCurrentUser() == null) {
            return;
        }
        // The reply, including any failure, goes to CancelOrderCallback, which is given this
        // activity.
        OkHttpUtils.post().url(AppManager.serverUrl + "preCancelOrder")
                .addParams("token", getToken())
                .addParams("id", orderId)
                .addParams("driverId", String.valueOf(getCurrentUser().getId()))
                .addParams("cancelReason","司机取消")
                .build()
                .execute(new CancelOrderCallback(this));
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_cancel_order_layout;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_confirm_cancel) {
            // cancelOrder checks only the current user and AppManager's token, not orderId, so
            // this tap posts whatever id init() stored.
            cancelOrder(orderId,"司机取消");
        } else if (id == R.id.tv_cancel_rule) {
            Intent intent = new Intent(getBaseContext(), BrowserActivity.class);
            intent.putExtra("title", "取消规则");
            // This page uses ProtocolUrls.baseUrl, while the requests use AppManager.serverUrl.
            intent.putExtra("url", ProtocolUrls.baseUrl + "static/cabDCancleRule/index.html");
            startActivity(intent);
        }
    }

    @Override
    public void initTopBar(View container, TextView back, TextView title, TextView right) {
        title.setText("取消订单");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        confirmButton = (TextView) findViewById(R.id.tv_confirm_cancel);
        ruleButton = (TextView) findViewById(R.id.tv_cancel_rule);
        responseView = (TextView) findViewById(R.id.tv_response);
        fineTimeView = (TextView) findViewById(R.id.tv_fine_time);
        fineDesView = (TextView) findViewById(R.id.tv_fine_des);
    }

    private void cancelOrder(String orderId, String cancelReason) {

        // Takes the token from AppManager.getInstance() rather than getToken(). It returns without
        // a request when either the token or the current user is missing, so a tap with no session
        // does nothing.
        if (getCurrentUser() == null || TextUtils.isEmpty(AppManager.getInstance().getToken())) return;

        // The submit reply goes to a separate callback, CancelOrderSubmitCallback, not the one
        // used for the pre-cancel request.
        OkHttpUtils.post().url(AppManager.serverUrl + "cancelOrder")
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("id", orderId)
                .addParams("cancelReason", cancelReason)
                .addParams("driverId", String.valueOf(getCurrentUser().getId()))
                .build()
                .execute(new CancelOrderSubmitCallback(this));
    }

    /**
     * 变色处理
     *
     * @param color            需要变成的颜色
     * @param allStr           总的字符串
     * @param tempStr          需要变色部分
     */
    public CharSequence highlight(int color, String allStr, String tempStr) {
        // Only the first occurrence of tempStr is colored. For example, 取消订单取消 with tempStr 取消
        // gives index 0 and a span over characters 0 to 2 only. When tempStr is absent, the text
        // is returned uncolored.
        SpannableStringBuilder highlight = new SpannableStringBuilder(allStr);
        int index = allStr.indexOf(tempStr);
        if (index != -1) {
            highlight.setSpan(new ForegroundColorSpan(color), index, tempStr.length() + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return highlight;
    }

    /**
     *
     * 变色处理
     * @param color 需要变成的颜色
     * @param allStr  总的字符串
     * @param tempStr1 需要变色的第一部分
     * @param tempStr2 需要变色的第二部分
     * @return 变色后的字符串
     */
    public CharSequence highlightTwo(int color, String allStr, String tempStr1,String tempStr2) {
            // Each part is searched separately from the start of allStr, so each gets its first
            // occurrence and the two spans may overlap or touch. For example, 司机有责 with parts 司机
            // and 有责 gives spans 0 to 2 and 2 to 4. A part that is not found is simply left
            // uncolored.
            SpannableStringBuilder highlight = new SpannableStringBuilder(allStr);
            int index = allStr.indexOf(tempStr1);
            if (index != -1) {
                highlight.setSpan(new ForegroundColorSpan(color), index, tempStr1.length() + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            index = allStr.indexOf(tempStr2);
            if (index != -1) {
                highlight.setSpan(new ForegroundColorSpan(color), index, tempStr2.length() + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return  highlight;
    }
}
