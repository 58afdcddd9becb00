/*
 * Applies a date picked in a DatePickerDialog to a shared Calendar. Depending on the EditText's
 * tag, it then either writes the date to the field as yyyy-MM-dd or shows a toast through the
 * activity. A tag of "birth" accepts only days before today, "end" accepts only days after today,
 * and any other or missing tag accepts every day.
 */
package com.selvevia.android.callmet.ui.base;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.EditText;

import com.selvevia.android.callmet.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class BirthEndDateSetListener implements DatePickerDialog.OnDateSetListener {

    final Calendar calendar;
    final EditText dateEdit;
    final IDBaseActivity activity;

    BirthEndDateSetListener(IDBaseActivity activity, Calendar calendar, EditText dateEdit) {
        this.activity=activity;
        this.calendar = calendar;
        this.dateEdit = dateEdit;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The calendar is updated before any check, so it keeps the picked day even when the text
        // is left unchanged.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        if (dateEdit.getTag() != null && TextUtils.equals("" + dateEdit.getTag(), "birth")) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            // Both days become yyyyMMdd numbers. Because year, month and day are fixed-width
            // fields, numeric order matches calendar order, and today itself fails this strict
            // test.
            Long selectBirth = Long.parseLong(sdf1.format(calendar.getTime()));
            Long currentBirth = Long.parseLong(CommonUtils.formatCurrentTime("yyyyMMdd"));
            if (selectBirth < currentBirth) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                dateEdit.setText(sdf.format(calendar.getTime()));
            } else {
                activity.showToast("选择时间不能大于当前时间");
            }
        } else if (dateEdit.getTag() != null && TextUtils.equals("" + dateEdit.getTag(), "end")) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            Long selectBirth = Long.parseLong(sdf1.format(calendar.getTime()));
            Long currentBirth = Long.parseLong(CommonUtils.formatCurrentTime("yyyyMMdd"));
            // The test is strictly after today, so picking today is rejected here as well.
            if (selectBirth > currentBirth) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                dateEdit.setText(sdf.format(calendar.getTime()));
            } else {
                activity.showToast("选择时间不能小于于当前时间");
            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            dateEdit.setText(sdf.format(calendar.getTime()));
        }
    }
}
