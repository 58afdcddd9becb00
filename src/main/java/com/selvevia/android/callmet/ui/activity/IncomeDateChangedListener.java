/*
 * Handles a date picked in the income dialog. It stores the date as yyyy-MM-dd in the activity's
 * orderDate and relabels the online and cash income headings for that day. It then requests the
 * driver's totals again, passes the date to the schedule fragment and closes the dialog.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.widget.DatePicker;

import com.selvevia.android.callmet.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class IncomeDateChangedListener implements DatePicker.OnDateChangedListener {

    final Dialog dialog;
    final TodayIncomeActivity activity;

    IncomeDateChangedListener(TodayIncomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // monthOfYear is zero-based, like Calendar's month, so it is used unchanged here and
        // increased by one only for the label.
        calendar.set(year, monthOfYear, dayOfMonth);
        Date time = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        activity.orderDate = format.format(time);
        // Today's date gets the fixed 今日 labels, whose prefix IncomeDateCallback checks for.
        if (CommonUtils.formatCalendar(Calendar.getInstance(), "yyyy-MM-dd").equals(activity.orderDate)) {
            activity.dateIncomeView.setText("今日在线收入");
            activity.cashMoneyView.setText("今日现金收入");
        } else {
            String tempDate;
            // The year appears only when it differs from the current one: March 5 of this year
            // gives 3月5日, and another year adds the year and 年 in front. The built text is passed
            // to formatCalendar as its pattern argument.
            if (year == Integer.valueOf(CommonUtils.formatCalendar(Calendar.getInstance(), "yyyy")).intValue()) {
                tempDate = CommonUtils.formatCalendar(Calendar.getInstance(), (monthOfYear + 1) + "月" + dayOfMonth + "日");
            } else {
                tempDate = CommonUtils.formatCalendar(Calendar.getInstance(),
                        year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
            }
            activity.dateIncomeView.setText(tempDate + "在线收入");
            activity.cashMoneyView.setText(tempDate + "现金收入");
        }
        activity.requestDriverSumAccount(activity.driverId);
        activity.scheduleFragment.setTodayDate(activity.orderDate);
        dialog.dismiss();
    }
}
