/*
 * Shows a driver's online time week by week. initView binds the views, attaches DurationAdapter to
 * the weekTimes list and requests the summary with loadWeekInfo(0). Each arrow click steps
 * currentWeek, fetches that week's summary and day list, and enables or disables the arrows at the
 * ends of the range 1 to maxWeek. Replies go to OnlineTimeCallback and
 * OnLineDetailWeekTimeCallback, both built with this activity, so they can reach its
 * package-visible fields.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.adapter.DurationAdapter;
import com.selvevia.android.callmet.bean.OneWeekTime;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnLineDetailActivity extends BaseActivity {

    /**
     * The adapter is built over this same list instance in initView.
     */
    List<OneWeekTime> weekTimes = new ArrayList<>();
    DurationAdapter adapter;
    TextView hourText;
    TextView minuteText;
    TextView secondText;
    private ListView dateList;
    TextView dateIntervalText;
    TextView weekText;
    ImageView leftArrow;
    ImageView rightArrow;
    LinearLayout promptLayout;
    /**
     * Starts at -1, meaning no week chosen; loadWeekList shows the prompt instead of sending a
     * request while the value is below zero.
     */
    int currentWeek = -1;
    /**
     * Upper end of the week range: reaching it disables the right arrow, and any week below it
     * re-enables that arrow.
     */
    int maxWeek;
    int pendingWeek = -1;

    @Override
    public int initLayoutId() {
        return R.layout.activity_on_line_detail;

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
    }

    @Override
    public void initTopBar(View topBarView, TextView tv_bar_left, TextView titleTextView, TextView rightTextView) {
        titleTextView.setText("在线时长");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        hourText = (TextView) findViewById(R.id.tv_hour);
        minuteText = (TextView) findViewById(R.id.tv_minute);
        secondText = (TextView) findViewById(R.id.tv_second);
        dateIntervalText = (TextView) findViewById(R.id.tv_date_interval);
        weekText = (TextView) findViewById(R.id.tv_week);
        leftArrow = (ImageView) findViewById(R.id.iv_left);
        rightArrow = (ImageView) findViewById(R.id.iv_right);
        dateList = (ListView) findViewById(R.id.lv_date);
        adapter = new DurationAdapter(this, weekTimes);
        dateList.setAdapter(adapter);
        promptLayout = (LinearLayout) findViewById(R.id.ll_prompt);
        // Passing 0 sends the request without an intWeek parameter.
        loadWeekInfo(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_left: {
                // The decrement must come first because loadWeekList reads the field, not a
                // parameter. For example, from week 2 a left click makes it 1, both requests go
                // out for week 1, the left arrow is disabled, and the right arrow is enabled if 1
                // is below maxWeek.
                --currentWeek;
                loadWeekInfo(currentWeek);
                loadWeekList();
                if (currentWeek == 1) {
                    leftArrow.setImageResource(R.mipmap.icon_2022);
                    leftArrow.setEnabled(false);
                }
                if (currentWeek < maxWeek) {
                    rightArrow.setEnabled(true);
                    rightArrow.setImageResource(R.mipmap.icon_2019);
                }
                weekText.setText(currentWeek + "");
            }
            break;
            case R.id.iv_right: {
                // For example, with maxWeek 5 and currentWeek 4, a right click makes it 5,
                // requests week 5, disables the right arrow, and enables the left one since 5 > 1.
                ++currentWeek;
                loadWeekInfo(currentWeek);
                loadWeekList();
                if (currentWeek == maxWeek) {
                    rightArrow.setEnabled(false);
                    rightArrow.setImageResource(R.mipmap.icon_2020);
                }
                if (currentWeek > 1) {
                    leftArrow.setEnabled(true);
                    leftArrow.setImageResource(R.mipmap.icon_2021);
                }
                weekText.setText(currentWeek + "");
            }
            break;
        }
    }

    private void loadWeekInfo(int week) {
        HashMap params = HttpUtils.buildParams("driverId", AppManager.getInstance().getUserInfo().getId());
        // Only a nonzero week adds intWeek, as a string.
        if (week != 0) params.put("intWeek", week + "");
        HttpUtils.postForm("getWeekInfo", params, new OnlineTimeCallback(this));
    }

    final void loadWeekList() {
        // Below zero, the prompt is shown and no request is sent.
        if (currentWeek < 0) {
            promptLayout.setVisibility(View.VISIBLE);
            return;
        }
        HashMap params = HttpUtils.buildParams("driverId", AppManager.getInstance().getUserInfo().getId(),
                "intWeek", currentWeek + "");
        HttpUtils.postForm("listWeek", params,
                new OnLineDetailWeekTimeCallback(this));
    }

    @Override
    public void initData(Bundle bundle) {

    }
}
