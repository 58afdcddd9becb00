/*
 * Puts a DateWheelPicker in a plain activity, records each date its listener reports, and drags
 * its three child wheels (year, month, day) with made-up touch sequences. Months are counted from
 * 0 here, so 1 is February. The assertions check only the most recent date reported after each
 * drag.
 */
package com.evriza.platform.widget.datapicker;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Calendar;

/** Dragging the year, month and day wheels picks a date; February follows the picked year. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateWheelPickerTest {

    @Test
    public void dragsPickADateAndFebruaryFollowsTheYear() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DateWheelPicker picker = new DateWheelPicker(activity, null);
        final int[] picked = new int[3];
        picker.setOnDatePickListener(new DateWheelPicker.OnDatePickListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                picked[0] = year;
                picked[1] = month;
                picked[2] = day;
            }
        });
        activity.setContentView(picker);
        shadowOf(Looper.getMainLooper()).idle();

        // The test takes the year wheel's first item to be the current year minus 99.
        int firstYear = Calendar.getInstance().get(Calendar.YEAR) - 99;
        // The first multiple of 4 at or after firstYear. For example 1926 % 4 = 2 and (4 - 2) % 4
        // = 2, giving 1928. When firstYear already divides by 4 the step is 0.
        int leapYear = firstYear + (4 - firstYear % 4) % 4;
        // Items are counted from the first year, so the drag moves by the year's offset from it.
        drag(picker.getChildAt(0), leapYear - firstYear);
        drag(picker.getChildAt(1), 1);   // February
        drag(picker.getChildAt(2), 40);  // past the end: the last day
        assertArrayEquals(new int[] {leapYear, 1, 29}, picked);

        // The next year is a common one: its February ends on the 28th.
        drag(picker.getChildAt(0), 1);
        // The year wheel moves on by one while February stays picked, and the day drops from 29 to
        // 28.
        assertArrayEquals(new int[] {leapYear + 1, 1, 28}, picked);
    }

    /** Drags the wheel up by that many items, slowly, and lets it settle. */
    private static void drag(View wheel, int items) {
        // Assumes the wheel shows five items at a time, so one item is a fifth of its height.
        int itemHeight = wheel.getHeight() / 5;
        long t = SystemClock.uptimeMillis();
        // The drag starts one pixel above the bottom edge, so the whole upward drag begins inside
        // the view.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() - 1;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves, 200 ms apart, each a quarter of the distance, followed by a lift 300 ms
        // later, so the drag spans 1.1 s.
        for (int i = 1; i <= 4; i++) {
            t += 200;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x,
                    y - items * itemHeight * i / 4f, 0));
        }
        t += 300;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x,
                y - items * itemHeight, 0));
        // One second of main-looper time lets the wheel come to rest on an item and report the
        // date.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
