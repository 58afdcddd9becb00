/*
 * Date-set handler for the vehicle registration date: it writes the picked day into the activity's
 * shared calendar, checks that the date is not in the future and, if it passes, shows it formatted
 * in the registration date field.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.selvevia.android.callmet.util.CommonUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

class VehicleDatePickerListener implements DatePickerDialog.OnDateSetListener{

        final VehicleActivity.ShowDatePickerListener vehicleDateState;

        VehicleDatePickerListener(VehicleActivity.ShowDatePickerListener vehicleDateState){
            this.vehicleDateState = vehicleDateState;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // month arrives zero-based, as Calendar.MONTH expects; the shared calendar is updated
            // even when the date is later rejected, while the text field is not.
            vehicleDateState.vehicleActivity.calendar.set(Calendar.YEAR, year);
            vehicleDateState.vehicleActivity.calendar.set(Calendar.MONTH, month);
            vehicleDateState.vehicleActivity.calendar.set(Calendar.DAY_OF_MONTH, day);
            try {
                // Formatting and parsing back trims the calendar value to the precision of
                // dateFormat before the future check.
                Date date = vehicleDateState.vehicleActivity.dateFormat.parse(vehicleDateState.vehicleActivity
                        .dateFormat.format(vehicleDateState.vehicleActivity.calendar.getTime()));
                boolean pass = CommonUtils.validateNotFuture(date, "车辆落户日期不能大于当前日期！");
                if(pass){
                    String time = vehicleDateState.vehicleActivity.dateFormat
                            .format(vehicleDateState.vehicleActivity.calendar.getTime());
                    vehicleDateState.vehicleActivity.regDateView.setText(time);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
