/*
 * Handles a date chosen in a time picker on ModeSetActivity. Times in the past are rejected. The
 * view's Integer tag then picks the slot: 1 is the start time shown in startTimeView and 2 is the
 * end time shown in anytimeView. Each slot is checked against the other slot's text so the start
 * never comes after the end, and then the text and activity.modeInfo are updated. When vipCarView
 * is selected and both slots are filled, the range is read aloud through SpeechManager.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.selvevia.android.callmet.util.LogUtils;

import app.tts.SpeechManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 预约时间设置
 */
class AppointTimeListener implements TimePickerView.OnTimeSelectListener {

    final ModeSetActivity activity;
    /**
     * The picker's target view; its tag (1 or 2) decides which slot is written.
     */
    final TextView view;

    AppointTimeListener(ModeSetActivity activity,
                        TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onTimeSelect(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        if (date != null) {
            long nowDate = System.currentTimeMillis();
            long appointDate = date.getTime();

            // A time equal to the current millisecond passes; anything earlier stops here before
            // modeInfo is touched.
            if (appointDate < nowDate) {
                Toast.makeText(activity.getBaseContext(), "选择时间不能小于当前时间", Toast.LENGTH_SHORT).show();
                return;
            }
            // The same pattern parses the other slot's text below, so both views must hold text in
            // this form.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            String selectTimeStr = format.format(calendar.getTime());
            LogUtils.logDebug("选择时间--", selectTimeStr);
            // This is set before the slot checks, so it stays true even when a check below returns
            // early.
            activity.modeInfo.setAppoint(true);
            Object appO = view.getTag();
            if (appO != null) {
                int appSign = (int) appO;
                if (appSign == 1) {
                    String apChoiceTime = activity.anytimeView.getText().toString();
                    if (!TextUtils.isEmpty(apChoiceTime)) {
                        try {
                            // Rejects a start later than the existing end; equal times pass. If
                            // the end text fails to parse, the catch only prints the trace and the
                            // new start is kept.
                            long aChoiceTime = format.parse(apChoiceTime).getTime();
                            if (aChoiceTime < appointDate) {
                                Toast.makeText(activity.getBaseContext(), "预约开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    activity.startTimeView.setText(selectTimeStr);
                    activity.modeInfo.setAppStartTime(selectTimeStr);
                } else if (appSign == 2) {
                    String apChoiceTime = activity.startTimeView.getText().toString();
                    if (!TextUtils.isEmpty(apChoiceTime)) {
                        try {
                            long aChoiceTime = format.parse(apChoiceTime).getTime();
                            // Mirror check: an end earlier than the existing start is rejected,
                            // again with equal times allowed and unparseable text ignored.
                            if (aChoiceTime > appointDate) {
                                Toast.makeText(activity.getBaseContext(), "预约开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    activity.anytimeView.setText(selectTimeStr);
                    activity.modeInfo.setAppEndTime(selectTimeStr);
                }
            }
            // This runs even when the tag was null or matched neither slot.
            if (activity.vipCarView.isSelected()) {
                String airPortEndStr = activity.startTimeView.getText().toString();
                String airPortStartStr = activity.anytimeView.getText().toString();
                if (!TextUtils.isEmpty(airPortEndStr) && !TextUtils.isEmpty(airPortStartStr)) {
                    // Despite the names, airPortEndStr holds the start text and airPortStartStr
                    // holds the end text. Cutting at the last ':' drops the seconds, so text
                    // ending "08:30:00" is spoken as "08:30".
                    airPortStartStr = airPortStartStr.substring(0, airPortStartStr.lastIndexOf(":"));
                    airPortEndStr = airPortEndStr.substring(0, airPortEndStr.lastIndexOf(":"));

                    SpeechManager.getInstance().speak("接预约单时间：" + airPortEndStr + "至" + airPortStartStr);
                }
            }
        }
    }
}
