/*
 * Handles a date picked in the record dialog. It closes the dialog, stores the date on the
 * activity as yyyy-MM-dd, sets the empty-list text for that date, and reloads records from page 1.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.widget.DatePicker;

import com.selvevia.android.callmet.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class RecordDateChangeListener implements DatePicker.OnDateChangedListener {
    final RecordActivity activity;
    final Dialog dialog;

    RecordDateChangeListener(RecordActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        dialog.dismiss();
        Calendar calendar = Calendar.getInstance();
        // monthOfYear is zero-based, as in Calendar, so picking March passes 2 and the stored date
        // reads 03.
        calendar.set(year, monthOfYear, dayOfMonth);
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.CHINA);
        activity.selectedDate = sdf.format(calendar.getTime());
        String today = CommonUtils.formatCalendar(Calendar.getInstance(),
                "yyyy-MM-dd");
        // Today, another date this year and a date in another year each get different wording. The
        // month is shown one-based, so month 2, day 5 displays as 3月5日.
        if (today.equals(activity.selectedDate)) {
            activity.emptyView.setText("今日无提现记录");
        } else if (year == Integer
                .valueOf(CommonUtils.formatCalendar(Calendar.getInstance(), "yyyy"))) {
            activity.emptyView.setText(CommonUtils.formatCalendar(
                    Calendar.getInstance(), monthOfYear + 1 + "月" + dayOfMonth + "日")
                    + "无提现记录");
        } else {
            activity.emptyView.setText(CommonUtils.formatCalendar(
                    Calendar.getInstance(), year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日")
                    + "无提现记录");
        }
        // Resetting to page 1 makes the withdrawal callback clear the old date's records instead
        // of appending to them.
        activity.currentPage = 1;
        activity.loadRecords(activity.selectedDate);
    }
}
