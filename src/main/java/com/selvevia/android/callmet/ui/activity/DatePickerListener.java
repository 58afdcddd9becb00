/*
 * Writes a picked date into the shared Calendar and shows it as yyyy-MM-dd in the given field.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择监听
 */

class DatePickerListener implements DatePickerDialog.OnDateSetListener {
  final UndertakerActivity activity;
  final Calendar calendar;
  final EditText dateText;

  DatePickerListener(UndertakerActivity activity, Calendar calendar, EditText dateText) {
    this.activity = activity;
    this.calendar = calendar;
    this.dateText = dateText;
  }
  @Override
  public void onDateSet(DatePicker view, int year, int monthOfYear,
          int dayOfMonth) {
    // The picker's zero-based month matches Calendar.MONTH directly. Because the calendar is
    // shared, later readers see the chosen date with its other fields unchanged.
    calendar.set(Calendar.YEAR, year);
    calendar.set(Calendar.MONTH, monthOfYear);
    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    dateText.setText(dateStr);
  }
}
