/*
 * Shows the driver's service score and links to its parts. initView binds the views and
 * immediately posts the driver id to getDriverServerScore through HttpUtils.postForm, and
 * EvaluationQueryCallback receives this activity to fill the score fields. Tapping the rate row
 * opens TurnoverRatioActivity, and the star row opens ServeStarEvaluateActivity, each with a
 * driverId extra. The rule text opens the service-score rules in BrowserActivity.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config2.ProtocolUrls;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.HttpUtils;

import java.util.HashMap;

public class ServiceEvaluationActivity extends BaseActivity {


    /**
     * The package-private text views are the ones left for EvaluationQueryCallback to fill.
     */
    TextView gradeText;
    TextView dateText;
    TextView rateText;
    TextView starText;
    private TextView ruleText;
    private TextView descText;
    private String driverId;

    private LinearLayout rateLayout;
    private LinearLayout starLayout;

    @Override
    public int initLayoutId() {
        return R.layout.activity_service_evaluation;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This is the same user-info id that loadScore sends.
        driverId = AppManager.getInstance().getUserInfo().getId();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        ruleText.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        starLayout.setOnClickListener(this);
    }

    @Override
    public void initTopBar(View view, TextView textView, TextView textView1, TextView textView2) {
        textView1.setText("服务分");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ruleText = (TextView) findViewById(R.id.tv_rule);
        gradeText = (TextView) findViewById(R.id.tv_grade);
        dateText = (TextView) findViewById(R.id.tv_date);
        descText = (TextView) findViewById(R.id.tv_desc);
        rateText = (TextView) findViewById(R.id.tv_rate);
        starText = (TextView) findViewById(R.id.tv_star);
        rateLayout = (LinearLayout) findViewById(R.id.ll_rate);
        starLayout = (LinearLayout) findViewById(R.id.ll_star);

        // The request starts as soon as the views are bound, not from initData.
        loadScore();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_rate:
                intent = new Intent(this, TurnoverRatioActivity.class);
                intent.putExtra("driverId", driverId);
                startActivity(intent);
                break;
            case R.id.ll_star:
                intent = new Intent(this, ServeStarEvaluateActivity.class);
                // ServeStarEvaluateActivity, as shown, sends getCurrentUser().getId() in its
                // request and does not read this extra.
                intent.putExtra("driverId", driverId);
                startActivity(intent);
                break;
            case R.id.tv_rule:
                intent = new Intent(this, BrowserActivity.class);
                intent.putExtra("title", "服务分规则");
                // The rules URL is built on ProtocolUrls.baseUrl.
                intent.putExtra("url", ProtocolUrls.baseUrl + "static/serviceRule/index.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void loadScore() {
        // buildParams returns a raw HashMap that holds the single driverId entry.
        HashMap params = HttpUtils.buildParams("driverId", AppManager.getInstance().getUserInfo().getId());
        HttpUtils.postForm("getDriverServerScore", params, new EvaluationQueryCallback(this));
    }
}
