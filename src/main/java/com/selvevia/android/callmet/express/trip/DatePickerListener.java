/*
 * Reacts to a date picked in a dialog by storing that day on the activity as a yyyy-MM-dd string
 * in orderDate. It then relabels the income heading and the list's empty text, depending on
 * whether the day is today, in the current year or in another year. Finally it reloads the
 * driver's income sum and trip list and dismisses the dialog.
 */
package com.selvevia.android.callmet.express.trip;

import android.app.Dialog;
import android.widget.DatePicker;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class DatePickerListener implements DatePicker.OnDateChangedListener {
    final TodayIncomeNewActivity activity;
    final Dialog dialog;

    DatePickerListener(TodayIncomeNewActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // monthOfYear is zero-based like Calendar's month, so the labels add 1: picking 5 March
        // gives 2, orderDate "…-03-05" and label "3月5日收入".
        c.set(year, monthOfYear, dayOfMonth);
        SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd",
                Locale.CHINA);
        activity.orderDate = dateFormate.format(c.getTime());
        // 选择的日期与当前日期比较
        if (CommonUtils.formatCalendar(Calendar.getInstance(), "yyyy-MM-dd").equals(activity.orderDate)) {
            activity.mDateIncome.setText("今日收入");// 如果选择日期为当前日期，则显示今日收入
            // The adapter can still be null here, so only the heading is updated in that case.
            if(activity.adapter != null){
                activity.adapter.setEmptyText(R.string.today_no_income);
            }
        } else {
            // 当前年份与选择年份进行比较
            if (year == Integer.valueOf(CommonUtils.formatCalendar(Calendar.getInstance(), "yyyy"))) {
                activity.mDateIncome.setText(CommonUtils.formatCalendar(Calendar.getInstance(), (monthOfYear + 1) + "月" + dayOfMonth + "日") + "收入");
            } else {
                activity.mDateIncome.setText(CommonUtils.formatCalendar(Calendar.getInstance(),
                        year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日")
                        + "收入");
            }
            if(activity.adapter != null){
                activity.adapter.setEmptyText(R.string.no_income);
            }
        }
        // orderDate must be assigned before this point because loadTripList receives it, so the
        // trip list follows the newly picked day.
        activity.requestDriverSumAccount(activity.driverId);
        activity.loadTripList(activity.driverId, activity.userType, activity.state, activity.orderDate); // 刷新订单列表
        dialog.dismiss();
    }
}
