/*
 * Lays out six text wheels side by side for year, month, day, hour, minute and second, each filled
 * with numbers followed by a resource suffix string. Construction builds the wheels, snapshots the
 * current date, fills the lists and then hides the three time wheels, so only the date shows by
 * default. Every wheel reports picks back to onWheelPicked, which parses the number out of the
 * picked label, trims the month and day lists so the current year stops at today, and forwards
 * year, zero-based month and day to the listener. The style setters apply the same value to all
 * six wheels.
 */
package com.evriza.platform.widget.datapicker;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.evriza.platform.StringIds;
import com.evriza.platform.widget.datapicker.core.AbstractWheelPicker;
import com.evriza.platform.widget.datapicker.core.OnWheelPickedListener;
import com.evriza.platform.widget.datapicker.view.ListWheelAdapter;
import com.evriza.platform.widget.datapicker.view.TextWheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateWheelPicker extends LinearLayout implements
		OnWheelPickedListener {
	/**
	 * Each wheel's id is also its bit in setPickersVisible and the case value in onWheelPicked, so
	 * the three must stay in step.
	 */
	private TextWheelPicker yearPicker, minutePicker, secondPicker, hourPicker,
			monthPicker, dayPicker;
	private String yearSuffix, monthSuffix, daySuffix, hourSuffix,
			minuteSuffix, secondSuffix;
	private OnDatePickListener onDatePickListener;
	private ListWheelAdapter yearAdapter, monthAdapter, dayAdapter,
			hourAdapter, minuteAdapter, secondAdapter;
	/**
	 * These stay 0 until the matching wheel is first picked; selectedMonth is zero-based like
	 * Calendar.MONTH.
	 */
	private int selectedYear, selectedMonth, selectedDay;
	private List<String> years, months, days, hours, minuteItems, secondItems;
	/**
	 * Snapshot taken once at construction: currentMonth is zero-based, and currentHour comes from
	 * Calendar.HOUR, the 12-hour field (0 to 11).
	 */
	private int currentYear, currentMonth, currentDay;
	private int currentHour, currentMinute, currentSecond;
	/**
	 * Starts at 1 and is only read by getDateMode in this class.
	 */
	private int dateMode = 1;

	public DateWheelPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public DateWheelPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		setGravity(Gravity.CENTER);
		setOrientation(HORIZONTAL);
		Resources resources = getResources();
		yearSuffix = resources.getString(StringIds._year);
		monthSuffix = resources.getString(StringIds._month);
		daySuffix = resources.getString(StringIds._day);
		hourSuffix = resources.getString(StringIds._hour);
		minuteSuffix = resources.getString(StringIds._minute);
		secondSuffix = resources.getString(StringIds._second);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		// picker ids double as visibility flags: 2 year, 4 month, 8 day,
		// 16 hour, 32 minute, 64 second
		yearPicker = new TextWheelPicker(getContext(), 2);
		monthPicker = new TextWheelPicker(getContext(), 4);
		dayPicker = new TextWheelPicker(getContext(), 8);
		hourPicker = new TextWheelPicker(getContext(), 16);
		minutePicker = new TextWheelPicker(getContext(), 32);
		secondPicker = new TextWheelPicker(getContext(), 64);
		yearPicker.setOnWheelPickedListener(this);
		monthPicker.setOnWheelPickedListener(this);
		dayPicker.setOnWheelPickedListener(this);
		hourPicker.setOnWheelPickedListener(this);
		minutePicker.setOnWheelPickedListener(this);
		secondPicker.setOnWheelPickedListener(this);
		addView(yearPicker, lp);
		addView(monthPicker, lp);
		addView(dayPicker, lp);
		addView(hourPicker, lp);
		addView(minutePicker, lp);
		addView(secondPicker, lp);

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH);
		currentDay = calendar.get(Calendar.DATE);
		currentHour = calendar.get(Calendar.HOUR);
		currentMinute = calendar.get(Calendar.MINUTE);
		currentSecond = calendar.get(Calendar.SECOND);
		// Must run after the current date is read, because the year range and the later caps
		// depend on it.
		initAdapters();
		// hide the hour, minute and second pickers
		setPickersVisible(0x10 | 0x20 | 0x40, View.GONE);
	}

	/**
	 * Creates one adapter and one backing list per wheel; the lists stay owned by this class and
	 * are refilled in place by the fill methods. Years cover the 100 years ending at the current
	 * year.
	 */
	private void initAdapters() {
		yearAdapter = new ListWheelAdapter();
		monthAdapter = new ListWheelAdapter();
		dayAdapter = new ListWheelAdapter();
		hourAdapter = new ListWheelAdapter();
		minuteAdapter = new ListWheelAdapter();
		secondAdapter = new ListWheelAdapter();
		years = new ArrayList<>();
		months = new ArrayList<>();
		days = new ArrayList<>();
		hours = new ArrayList<>();
		minuteItems = new ArrayList<>();
		secondItems = new ArrayList<>();
		// 初始化数据
		fillYears(currentYear - 100 + 1, currentYear);
		// The month loop includes its bound, so 11 yields twelve labels, 1 to 12.
		fillMonths(11);
		fillDays(31);
		fillHours(24);
		fillMinutes(60);
		fillSeconds(60);
		yearAdapter.setData(years);
		monthAdapter.setData(months);
		dayAdapter.setData(days);
		hourAdapter.setData(hours);
		minuteAdapter.setData(minuteItems);
		secondAdapter.setData(secondItems);
		yearPicker.setAdapter(yearAdapter);
		monthPicker.setAdapter(monthAdapter);
		dayPicker.setAdapter(dayAdapter);
		hourPicker.setAdapter(hourAdapter);
		minutePicker.setAdapter(minuteAdapter);
		secondPicker.setAdapter(secondAdapter);
	}

	/**
	 * Counts below 60 are ignored, so the list always holds at least 0 to 59.
	 */
	private void fillMinutes(int count) {
		minuteItems.clear();
		for (int i = 0, len = Math.max(60, count); i < len; i++) {
			minuteItems.add(i + minuteSuffix);
		}
	}

	/**
	 * count is the last zero-based month to include: 11 gives "1".."12", and a currentMonth of 3
	 * gives four labels.
	 */
	private void fillMonths(int count) {
		months.clear();
		for (int i = 0; i <= count; i++) {
			months.add(i + 1 + monthSuffix);
		}
	}

	private void fillSeconds(int count) {
		secondItems.clear();
		for (int i = 0, len = Math.max(60, count); i < len; i++) {
			secondItems.add(i + secondSuffix);
		}
	}

	/**
	 * Only wheels whose bit is set change; for example 0x02 | 0x04 sets year and month and leaves
	 * the rest as they were.
	 */
	public void setPickersVisible(int pickerFlags, int visibility) {
		if ((pickerFlags & 0x02) != 0x00) {
			yearPicker.setVisibility(visibility);
		}
		if ((pickerFlags & 0x04) != 0x00) {
			monthPicker.setVisibility(visibility);
		}
		if ((pickerFlags & 0x08) != 0x00) {
			dayPicker.setVisibility(visibility);
		}
		if ((pickerFlags & 0x10) != 0x00) {
			hourPicker.setVisibility(visibility);
		}
		if ((pickerFlags & 0x20) != 0x00) {
			minutePicker.setVisibility(visibility);
		}
		if ((pickerFlags & 0x40) != 0x00) {
			secondPicker.setVisibility(visibility);
		}
	}

	public int getDateMode() {
		return dateMode;
	}

	public void setItemSpace(int space) {
		yearPicker.setItemSpace(space);
		monthPicker.setItemSpace(space);
		dayPicker.setItemSpace(space);
		hourPicker.setItemSpace(space);
		minutePicker.setItemSpace(space);
		secondPicker.setItemSpace(space);
	}

	public void setLineColor(int c) {
		yearPicker.setLineColor(c);
		monthPicker.setLineColor(c);
		dayPicker.setLineColor(c);
		hourPicker.setLineColor(c);
		minutePicker.setLineColor(c);
		secondPicker.setLineColor(c);
	}

	public void setLineWidth(int pixels) {
		yearPicker.setLineStorkeWidth(pixels);
		monthPicker.setLineStorkeWidth(pixels);
		dayPicker.setLineStorkeWidth(pixels);
		hourPicker.setLineStorkeWidth(pixels);
		minutePicker.setLineStorkeWidth(pixels);
		secondPicker.setLineStorkeWidth(pixels);
	}

	public void setOnDatePickListener(OnDatePickListener onYearMonthPickListener) {
		this.onDatePickListener = onYearMonthPickListener;
	}

	public void setTextColor(int c) {
		yearPicker.setTextColor(c);
		monthPicker.setTextColor(c);
		dayPicker.setTextColor(c);
		hourPicker.setTextColor(c);
		minutePicker.setTextColor(c);
		secondPicker.setTextColor(c);
	}

	public void setTextSize(int pixels) {
		// Negative sizes are ignored; zero is passed through.
		if (pixels < 0) {
			return;
		}
		yearPicker.setTextSize(pixels);
		monthPicker.setTextSize(pixels);
		dayPicker.setTextSize(pixels);
		hourPicker.setTextSize(pixels);
		minutePicker.setTextSize(pixels);
		secondPicker.setTextSize(pixels);
	}

	public void setVisibleItemCount(int itemCount) {
		yearPicker.setVisibleItemCount(itemCount);
		monthPicker.setVisibleItemCount(itemCount);
		dayPicker.setVisibleItemCount(itemCount);
		hourPicker.setVisibleItemCount(itemCount);
		minutePicker.setVisibleItemCount(itemCount);
		secondPicker.setVisibleItemCount(itemCount);
	}

	@Override
	public void onWheelPicked(AbstractWheelPicker picker, int pos, Object item) {
		// Ids 16, 32 and 64 fall to default, so a time pick changes no state but still notifies
		// the listener.
		switch (picker.getId()) {
		case 2:
			int year = parseValue(item, yearSuffix);
			if (year > 0) {
				selectedYear = year;
			}
			// The last year entry is the current year; picking it caps the months at the current
			// month.
			if (pos == years.size() - 1 && selectedYear == currentYear) {
				fillMonths(currentMonth);
			} else {
				// 0x0c is 12: the full list is rebuilt only when an earlier pick left it capped.
				boolean needFill = (months.size() != 0x0c);
				if (needFill) {
					fillMonths(11);
				}
			}
			monthAdapter.setData(months);
			// The days follow the year too, e.g. February loses its 29th in a common year.
			fillDaysFor(selectedMonth);
			break;
		case 4:
			// parseIndex returns the label minus one, so a label of 5 becomes month index 4.
			int month = parseIndex(item, monthSuffix);
			if (month >= 0) {
				selectedMonth = month;
			}
			// pos serves as the month index because the month list always starts at 1.
			fillDaysFor(pos);
			break;
		case 8:
			// A non-String item stores -1 here.
			selectedDay = parseValue(item, daySuffix);
			break;
		default:
		}
		if (onDatePickListener != null) {
			onDatePickListener.onDatePicked(selectedYear, selectedMonth,
					selectedDay);
		}
	}

	private void fillDaysFor(int monthPos) {
		// In the current year's last listed month the days stop at today; e.g. if currentDay is 9,
		// the list is 1 to 9.
		if (monthPos == months.size() - 1 && selectedYear == currentYear) {
			fillDays(currentDay);
		} else {
			updateDayCount();
		}
		dayAdapter.setData(days);
	}

	private void updateDayCount() {
		// Converts to a 1-based month, so selectedMonth 1 is February and depends on the leap-year
		// rule.
		int month = selectedMonth + 1;
		if (month == 2) {
			if (isLeapYear(selectedYear)) {
				fillDays(29);
			} else {
				fillDays(28);
			}
		} else if (month == 1 || month == 3 || month == 5 || month == 10 || month == 12
				|| month == 7 || month == 8) {
			fillDays(31);
		} else {
			fillDays(30);
		}
	}

	/**
	 * Drops the last suffix.length() characters and parses the rest; a non-String item gives -1,
	 * and a remainder that is not an integer makes Integer.parseInt throw NumberFormatException.
	 */
	private int parseValue(Object item, String suffix) {
		int value = -1;
		if (item instanceof String) {
			int suffixLen = suffix == null ? 0 : suffix.length();
			String sItem = ((String) item);
			String tmp = sItem.substring(0, sItem.length() - suffixLen);
			value = Integer.parseInt(tmp);
		}
		return value;
	}

	private void fillHours(int count) {
		hours.clear();
		// Counts below 24 are ignored, so hours run at least 0 to 23.
		for (int i = 0, len = Math.max(24, count); i < len; i++) {
			hours.add(i + hourSuffix);
		}
	}

	private boolean isLeapYear(int year) {
		// Divisible by 4 but not by 100, or divisible by 400: 1900 is common, 2000 is leap.
		return (year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0);
	}

	private void fillYears(int from, int lastOneAsToday) {
		years.clear();
		// Both ends are included: from = current - 99 gives 100 entries, and from above the end
		// gives an empty list.
		int count = lastOneAsToday - from;
		for (int i = from; i <= from + count; i++) {
			years.add(i + yearSuffix);
		}
	}

	private void fillDays(int count) {
		days.clear();
		// Labels run 1 to count; count 0 leaves the list empty.
		for (int i = 1; i <= count; i++) {
			days.add(i + daySuffix);
		}
	}

	private int parseIndex(Object item, String suffix) {
		int idx = -1;
		if (item instanceof String) {
			int suffixLen = suffix == null ? 0 : suffix.length();
			String sItem = ((String) item);
			String tmp = sItem.substring(0, sItem.length() - suffixLen);
			idx = Integer.parseInt(tmp) - 1;
		}
		return idx;
	}

	public interface OnDatePickListener {
		/**
		 * month is zero-based; a field is 0 if its wheel was never picked and -1 if a non-String
		 * item was picked.
		 */
		void onDatePicked(int year, int month, int day);
	}
}
