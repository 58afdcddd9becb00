/*
 * Runs SlideToUnlockView through Robolectric. Each test builds a view at a chosen width, fires its
 * layout pass by hand, drags the slider with synthetic touch events, and reads what the view's
 * listener wrote into this test's fields. The tests expect the reported offset to be the last x
 * minus the first x, and expect an unlock only when that offset goes past the view's unlock
 * distance.
 */
package com.selvevia.android.callmet.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The slider unlocks only once it is dragged past the unlock distance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlideToUnlockViewTest {
    /**
     * Holds the latest onSlide call: index 0 is the progress percentage and index 1 is the offset
     * in pixels. Each call overwrites both.
     */
    private final int[] slid = new int[2];
    /**
     * Set to the hint view handed to onUnlock. It stays null while no drag has unlocked.
     */
    private TextView unlockedWith;

    /**
     * Sends DOWN at the first x, a MOVE at each later x, then UP at the last x. All events use y
     * 10 and one timestamp, so xs must hold at least one value.
     */
    private void drag(View slider, float... xs) {
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, xs[0], 10, 0));
        for (int i = 1; i < xs.length; i++) {
            slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, xs[i], 10, 0));
        }
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, xs[xs.length - 1], 10, 0));
    }

    private SlideToUnlockView laidOut(int width) {
        SlideToUnlockView view = new SlideToUnlockView(RuntimeEnvironment.getApplication(), null);
        view.setmCallBack(new SlideToUnlockView.UnlockListener() {
            @Override
            public void onSlide(int progress, int offsetX) {
                slid[0] = progress;
                slid[1] = offsetX;
            }

            @Override
            public void onUnlock(TextView hintView) {
                unlockedWith = hintView;
            }
        });
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, 50);
        // Global-layout listeners are not fired by measure and layout alone, so the pass is
        // dispatched by hand. The tests expect the view to size its slide range from this pass.
        view.getViewTreeObserver().dispatchOnGlobalLayout();
        return view;
    }

    @Test
    public void unlocksPastTheUnlockDistance() {
        SlideToUnlockView view = laidOut(600);
        // 600 - 48 = 552 to slide; unlocking takes 80% of it, 441.

        drag(view.slider, 10, 286, 440);
        // From x 10 to x 440 the offset is 430. In int arithmetic 430 * 100 / 552 = 43000 / 552,
        // which truncates to 77.
        assertEquals(430 * 100 / 552, slid[0]);
        assertEquals(430, slid[1]);
        assertNull(unlockedWith);

        // From x 10 to x 452 the offset is 442, which is past 441, so onUnlock should get the
        // view's own hint TextView.
        drag(view.slider, 10, 286, 452);
        assertSame(view.getTv_hint(), unlockedWith);
    }

    @Test
    public void aNarrowerSliderLaidOutLaterLeavesTheWideOnesUnlockDistance() {
        SlideToUnlockView wide = laidOut(600);
        // 300 - 48 = 252 to slide, so this one unlocks at 201.
        laidOut(300);

        // An offset of 430 passes the narrow view's 201 but falls short of the wide view's 441, so
        // no unlock is expected.
        drag(wide.slider, 10, 286, 440);
        assertNull(unlockedWith);
    }
}
