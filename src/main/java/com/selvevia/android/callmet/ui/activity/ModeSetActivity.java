/*
 * Driver screen for choosing which orders to receive. The choices are car type (VIP = 1, fast =
 * 2), realtime orders, appointment orders, a start position picked in ChoosePositionActivity, and
 * an optional appointment time window. All choices build up in one ModeInfo created in initData,
 * and the commit click posts that object to savePattern. loadPattern posts findPattern for the
 * current driver and hands the reply to ModeSetResponseCallback. On screen, the mode lives in view
 * state (selection and icon visibility), which the click handlers and commit checks read. initData
 * and initListener use view fields that are assigned in initView.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.tts.SpeechManager;

import com.amap.api.services.core.PoiItem;
import com.bigkoo.pickerview.TimePickerView;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.ModeInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.view.DrawableTextView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Date;
import java.util.List;

public class ModeSetActivity extends BaseActivity {

    /**
     * Holds the pending settings. It stays null until initData runs, and onClick uses it without a
     * null check.
     */
    ModeInfo modeInfo;
    TextView vipCarView;
    TextView fastCarView;
    private View nowContainer;
    ImageView nowIcon;
    private View reserveContainer;
    ImageView reserveIcon;

    TextView positionView;
    DrawableTextView startTimeView;
    DrawableTextView anytimeView;
    private TextView commitView;

    /**
     * A new picker replaces this field each time showTimePicker runs.
     */
    private TimePickerView timePicker;
    /**
     * Visible only when the user's open business list contains both 1 and 2.
     */
    private LinearLayout driverTypeContainer;
    private LinearLayout realtimeContainer;

    @Override
    public void initData(Bundle savedInstanceState) {
        modeInfo = new ModeInfo();
        // With no current user, driverId stays null, and submitPattern then returns without
        // sending anything.
        modeInfo.setDriverId(getCurrentUser() == null ? null : getCurrentUser().getId());
        // Location and appointment fields start null, so submitPattern sends empty strings for
        // them until the user picks values.
        modeInfo.setsLongitude(null);
        modeInfo.setsLatitude(null);
        modeInfo.setsLocation(null);
        modeInfo.setAppEndTime(null);
        modeInfo.setAppStartTime(null);
        updateBusinessVisibility();
        loadPattern();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        vipCarView.setOnClickListener(this);
        fastCarView.setOnClickListener(this);
        nowContainer.setOnClickListener(this);
        reserveContainer.setOnClickListener(this);
        positionView.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        anytimeView.setOnClickListener(this);
        commitView.setOnClickListener(this);
    }

    @Override
    public void initTopBar(View leftView, TextView leftTextView, TextView rightTextView, TextView titleView) {
        rightTextView.setText("模式设置");
        titleView.setTextColor(Color.parseColor("#5897F6"));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        vipCarView = (TextView) findViewById(R.id.tv_vip_car);
        fastCarView = (TextView) findViewById(R.id.tv_fast_car);
        nowContainer = findViewById(R.id.fl_now);
        nowIcon = (ImageView) findViewById(R.id.iv_now);
        reserveContainer = findViewById(R.id.fl_reserve);
        reserveIcon = (ImageView) findViewById(R.id.iv_reserve);
        positionView = (TextView) findViewById(R.id.tv_choose_position);
        commitView = (TextView) findViewById(R.id.tv_mode_set_commit);
        startTimeView = (DrawableTextView) findViewById(R.id.tv_start_time);
        anytimeView = (DrawableTextView) findViewById(R.id.tv_anytime);
        driverTypeContainer = (LinearLayout) findViewById(R.id.driver_type_container);
        realtimeContainer = (LinearLayout) findViewById(R.id.realtime_container);
        // VIP starts selected, so a first tap on it returns early. modeInfo.setType(1) only runs
        // after switching to fast car and back.
        vipCarView.setSelected(true);

        // Each time field gets a text watcher and a right-drawable listener, all built from helper
        // classes that receive this activity.
        startTimeView.addTextChangedListener(new ModeSetPrimaryClearWatcher(this));
        anytimeView.addTextChangedListener(new ModeSetSecondaryClearWatcher(this));
        startTimeView.setDrawableRightListener(new ModeSetClearTextListener(this));
        anytimeView.setDrawableRightListener(new ModeSetClearListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is handled. Request code 17 matches the one
        // used by the tv_choose_position click.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == 17) {
                PoiItem item = data.getParcelableExtra("choosePosition");
                // A null item clears both the position text and the stored location and
                // coordinates.
                if (item != null) {
                    positionView.setText(item.getTitle());
                    if (modeInfo != null) {
                        modeInfo.setsLocation(item.getTitle());
                        // The coordinates are kept as decimal strings, which is the form
                        // submitPattern sends.
                        modeInfo.setsLatitude(String.valueOf(item.getLatLonPoint().getLatitude()));
                        modeInfo.setsLongitude(String.valueOf(item.getLatLonPoint().getLongitude()));
                    }
                } else {
                    positionView.setText(null);
                    if (modeInfo != null) {
                        modeInfo.setsLocation(null);
                        modeInfo.setsLatitude(null);
                        modeInfo.setsLongitude(null);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_vip_car:
                // carType is declared in this case but stays in scope for the whole switch, so the
                // fast-car case can assign it.
                int carType = 1;
                // Tapping the type that is already selected changes nothing.
                if (vipCarView.isSelected()) {
                    return;
                }
                modeInfo.setType(carType);
                vipCarView.setSelected(true);
                fastCarView.setSelected(false);
                realtimeContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_fast_car:
                if (fastCarView.isSelected()) {
                    return;
                }
                modeInfo.setType(carType = 2);
                fastCarView.setSelected(true);
                vipCarView.setSelected(false);
                // Fast car hides the realtime block and VIP shows it again. Hiding it does not
                // change nowIcon or modeInfo's ontime flag.
                realtimeContainer.setVisibility(View.GONE);
                break;
            case R.id.fl_now:
                // The icon's visibility is the toggle state. isShown is also false while any
                // ancestor is hidden, so this reads as off in that case.
                if (nowIcon.isShown()) {
                    nowIcon.setVisibility(View.GONE);
                    modeInfo.setOntime(false);
                } else {
                    SpeechManager.getInstance().speak("听实时单");
                    nowIcon.setVisibility(View.VISIBLE);
                    modeInfo.setOntime(true);
                }
                break;
            case R.id.fl_reserve:
                // Turning appointments off also clears both time fields, on screen and in
                // modeInfo.
                if (reserveIcon.isShown()) {
                    reserveIcon.setVisibility(View.GONE);
                    startTimeView.setText(null);
                    anytimeView.setText(null);
                    modeInfo.setAppStartTime(null);
                    modeInfo.setAppEndTime(null);
                    modeInfo.setAppoint(false);
                } else {
                    SpeechManager.getInstance().speak("听预约单");
                    reserveIcon.setVisibility(View.VISIBLE);
                    modeInfo.setAppoint(true);
                }
                break;
            case R.id.tv_choose_position:
                startActivityForResult(new Intent(this, ChoosePositionActivity.class), 17);
                break;
            case R.id.tv_start_time: //预约时间开始
                // The time pickers only open while appointments are on. Tag 1 marks the start
                // field and tag 2 the end field.
                if (!reserveIcon.isShown()) {
                    return;
                }
                v.setTag(1);
                showTimePicker(startTimeView);
                break;
            case R.id.tv_anytime: //预约时间结束
                if (!reserveIcon.isShown()) {
                    return;
                }
                v.setTag(2);
                showTimePicker(anytimeView);
                break;
            case R.id.tv_mode_set_commit:
                // At least one of realtime or appointment must be on before saving.
                if (!reserveIcon.isShown() && !nowIcon.isShown()) {
                    Toast.makeText(this, "请选择接单类型实时或预约", Toast.LENGTH_SHORT).show();
                    return;
                }
                //如果设置了预约,则做预约验证
                if (reserveIcon.isShown()) {
                    String starTime = startTimeView.getText().toString(), anyTime = anytimeView.getText().toString();
                    // The two times are optional only as a pair. Both empty passes. If only the
                    // start is filled, the end-time toast shows and nothing is sent, and the same
                    // happens the other way round.
                    if (!TextUtils.isEmpty(starTime) || !TextUtils.isEmpty(anyTime)) {
                        if (TextUtils.isEmpty(starTime)) {
                            Toast.makeText(this, "请选择预约开始时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(anyTime)) {
                            Toast.makeText(this, "请选择预约结束时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                submitPattern(modeInfo);
                break;
            // Clears only the start time, both the text and modeInfo's value; the end time is left
            // as it is.
            case R.id.iv_delete: //清除预约开始时间
                startTimeView.setText(null);
                modeInfo.setAppStartTime(null);
                break;
        }
    }

    private void loadPattern() {
        // Without a token or a user, no request is sent and the form keeps its defaults.
        if (TextUtils.isEmpty(getToken()) || getCurrentUser() == null) {
            return;
        }
        OkHttpUtils.post().url(AppManager.serverUrl + "findPattern")
                .addParams("token", getToken())
                .addParams("driverId", getCurrentUser().getId())
                .build().execute(new ModeSetResponseCallback(this));
    }

    private void updateBusinessVisibility() {
        // Only business codes 1 and 2 are checked. Both open: type picker and realtime block
        // shown. Only 1: picker hidden, realtime shown. Only 2: both hidden. A list with neither,
        // or a null list, leaves the layout's own visibility.
        List<Integer> businessList = getCurrentUser() == null ? null : getCurrentUser().openBusiness;
        if (businessList == null) {
            return;
        }
        boolean hasExpress = businessList.contains(2), hasTavel = businessList.contains(1);
        if (hasExpress && hasTavel) {
            driverTypeContainer.setVisibility(View.VISIBLE);
            realtimeContainer.setVisibility(View.VISIBLE);
        } else if (hasTavel && !hasExpress) {
            driverTypeContainer.setVisibility(View.GONE);
            realtimeContainer.setVisibility(View.VISIBLE);
        } else if (hasExpress && !hasTavel) {
            driverTypeContainer.setVisibility(View.GONE);
            realtimeContainer.setVisibility(View.GONE);
        }
    }

    private void submitPattern(ModeInfo modeInfo) {
        // The save is dropped silently, with no toast, when the token or driver id is empty.
        if (TextUtils.isEmpty(getToken()) || modeInfo == null ||
                TextUtils.isEmpty(modeInfo.getDriverId())) {
            return;
        }
        OkHttpUtils.post().url(AppManager.serverUrl + "savePattern")
                .addParams("token", getToken())
                .addParams("type", "" + modeInfo.getType())
                .addParams("onTime", "" + modeInfo.isOntime())
                .addParams("appoint", "" + modeInfo.isAppoint())
                .addParams("sLocation", TextUtils.isEmpty(modeInfo.getsLocation()) ? "" : modeInfo.getsLocation())
                .addParams("sLatitude", TextUtils.isEmpty(modeInfo.getsLatitude()) ? "" : modeInfo.getsLatitude())
                .addParams("sLongitude", TextUtils.isEmpty(modeInfo.getsLongitude()) ? "" : modeInfo.getsLongitude())
                .addParams("driverId", TextUtils.isEmpty(modeInfo.getDriverId()) ? "" : modeInfo.getDriverId())
                .addParams("appStartTime", TextUtils.isEmpty(modeInfo.getAppStartTime()) ? "" : modeInfo.getAppStartTime())
                .addParams("appEndTime", TextUtils.isEmpty(modeInfo.getAppEndTime()) ? "" : modeInfo.getAppEndTime())
                .build().execute(new ModeSetSaveCallback(this));
    }

    public void showTimePicker(TextView timeView) {
        if (timeView == null) {
            return;
        }
        // TimePickerView.Type.ALL picks both date and time. The picker opens at the current
        // moment, and AppointTimeListener receives the field it should fill.
        timePicker = new TimePickerView(this, TimePickerView.Type.ALL);
        timePicker.setCyclic(false);
        timePicker.setCancelable(true);
        //设置默认时间为系统的当前时间
        timePicker.setTime(new Date());
        timePicker.show();
        //设置时间选择的监听器
        timePicker.setOnTimeSelectListener(new AppointTimeListener(this, timeView));
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_mode_set_layout;
    }
}
