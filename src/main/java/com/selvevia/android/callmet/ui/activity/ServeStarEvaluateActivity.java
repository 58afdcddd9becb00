/*
 * Shows a driver's star rating together with five per-star rows, each made of a star strip, a
 * progress bar and a count text. initView binds all of these views. initListener draws a fixed 1–5
 * stars in the five row strips. initData posts the token and the driver id to getLevelDetail and
 * passes the reply to ServeStarCallback along with this activity. The right top-bar text opens the
 * rating rules in BrowserActivity.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import app.config2.ProtocolUrls;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

public class ServeStarEvaluateActivity extends BaseActivity {


    private TextView starOrderNum, starMsg, starAverage;
    /**
     * Unlike most of the row layouts, the package-private fields are reachable from
     * ServeStarCallback, which sits in the same package.
     */
    TextView starNum, starAverageNum;
    LinearLayout ratingLayout;
    private LinearLayout ratingLayout01;
    ProgressBar progressBar01;
    TextView order01Text;
    private LinearLayout ratingLayout02;
    ProgressBar progressBar02;
    TextView order02Text;
    private LinearLayout ratingLayout03;
    ProgressBar progressBar03;
    TextView order03Text;
    private LinearLayout ratingLayout04;
    ProgressBar progressBar04;
    TextView order04Text;
    private LinearLayout ratingLayout05;
    ProgressBar progressBar05;
    TextView order05Text;

    @Override
    public int initLayoutId() {
        return R.layout.actvitiy_serve_star_evaluate;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadEvaluation();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // Row n always shows exactly n full stars, whatever the server returns.
        setStarRating(ratingLayout01, 1);
        setStarRating(ratingLayout02, 2);
        setStarRating(ratingLayout03, 3);
        setStarRating(ratingLayout04, 4);
        setStarRating(ratingLayout05, 5);
    }

    @Override
    public void initTopBar(View view, TextView textView, TextView textView1, TextView textView2) {
        textView1.setText("星级评价");
        textView2.setText("规则说明");
        // The right-hand top-bar text is drawn gray, set apart from the title.
        textView2.setTextColor(ContextCompat.getColor(this, R.color.gray_7d7d7d));
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        starOrderNum = (TextView) findViewById(R.id.textStarOrderNum);
        starNum = (TextView) findViewById(R.id.textStarNum);
        ratingLayout = (LinearLayout) findViewById(R.id.layout_ratingBar);
        starMsg = (TextView) findViewById(R.id.textStarMsg);
        starAverage = (TextView) findViewById(R.id.textStarPingJun);
        starAverageNum = (TextView) findViewById(R.id.textStarPingJunNum);

        ratingLayout01 = (LinearLayout) findViewById(R.id.layout_ratingBar01);
        progressBar01 = (ProgressBar) findViewById(R.id.progress_bar01);
        order01Text = (TextView) findViewById(R.id.textOrder01);

        ratingLayout02 = (LinearLayout) findViewById(R.id.layout_ratingBar02);
        progressBar02 = (ProgressBar) findViewById(R.id.progress_bar02);
        order02Text = (TextView) findViewById(R.id.textOrder02);

        ratingLayout03 = (LinearLayout) findViewById(R.id.layout_ratingBar03);
        progressBar03 = (ProgressBar) findViewById(R.id.progress_bar03);
        order03Text = (TextView) findViewById(R.id.textOrder03);

        ratingLayout04 = (LinearLayout) findViewById(R.id.layout_ratingBar04);
        progressBar04 = (ProgressBar) findViewById(R.id.progress_bar04);
        order04Text = (TextView) findViewById(R.id.textOrder04);

        ratingLayout05 = (LinearLayout) findViewById(R.id.layout_ratingBar05);
        progressBar05 = (ProgressBar) findViewById(R.id.progress_bar05);
        order05Text = (TextView) findViewById(R.id.textOrder05);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_bar_right:
                // The title and url extras are what BrowserActivity receives. The URL is built on
                // ProtocolUrls.baseUrl, not on AppManager.serverUrl.
                Intent intent = new Intent(this, BrowserActivity.class);
                intent.putExtra("title", "服务分规则");
                intent.putExtra("url", ProtocolUrls.baseUrl + "static/starRating/index.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void loadEvaluation() {
        String url = AppManager.serverUrl + "getLevelDetail";
        // With no current user or an empty token, no request is made and the views keep their
        // layout defaults.
        if (getCurrentUser() == null || TextUtils.isEmpty(getToken())) {
            return;
        }
        OkHttpUtils.post()
                .url(url)
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("driverId", getCurrentUser().getId())
                .build()
                .execute(new ServeStarCallback(this));
    }

    /**
     * Each child of the layout is treated as a one-star RatingBar. For example, 3.5 fills children
     * 0–2 with 1.0 and sets child 3 to 0.5, and child 4 is left untouched. Any value above 5 is
     * clamped to 5. The layout needs at least stars+1 children for a partial value.
     */
    final void setStarRating(LinearLayout ratingLayout, float rating) {
        if (rating > 5f) {
            rating = 5f;
        }

        // The cast truncates, so the whole number of stars is filled and the remainder goes to the
        // next child.
        int stars = (int) rating;
        for (int i = 0; i < stars; i++) {
            RatingBar starView = (RatingBar) ratingLayout.getChildAt(i);
            starView.setRating(1f);
        }

        // A full five stars has no partial star, and index 5 would lie past a five-star strip.
        if (stars == 5) {
            return;
        }
        RatingBar starView = (RatingBar) ratingLayout.getChildAt(stars);
        starView.setRating(rating - stars);
    }
}
