/*
 * Checks a date picked for a deadline. A moment still in the future is written to the EditText as
 * yyyy-MM-dd and the tip view is hidden. A past one clears the field and shows the given message,
 * with a fixed suffix, in the tip view.
 */
package com.selvevia.android.callmet.ui.base;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class DeadlineDateSetListener implements DatePickerDialog.OnDateSetListener {

    final Calendar calendar;
    final TextView tipView;
    final EditText dateEdit;
    final IDBaseActivity activity;
    final String deadlineMessage;

    DeadlineDateSetListener(IDBaseActivity activity, Calendar calendar, TextView tipView, EditText dateEdit, String deadlineMessage) {
        this.activity = activity;
        this.calendar = calendar;
        this.tipView = tipView;
        this.dateEdit = dateEdit;
        this.deadlineMessage = deadlineMessage;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        Date now = new Date(System.currentTimeMillis());
        // Only year, month and day are set, so the calendar's existing time of day takes part in
        // the comparison; picking today passes only if that time is still ahead of now.
        if (calendar.getTime().getTime() > now.getTime()) {
            tipView.setVisibility(View.GONE);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            dateEdit.setText(sdf.format(calendar.getTime()));
        } else {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(deadlineMessage + "截止时间已过，请重新选择");
            dateEdit.setText("");
        }
    }
}
