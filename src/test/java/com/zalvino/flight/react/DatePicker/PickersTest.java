/*
 * Checks that ScrollableDatePicker asks its parent not to intercept touches when a gesture starts,
 * and releases that request when the gesture ends.
 */
package com.zalvino.flight.react.DatePicker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    @Test
    public void scrollableDatePickerKeepsTheGestureFromItsParent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Boolean> disallowed = new ArrayList<Boolean>();
        // This parent records each disallow request instead of acting on it, so the test sees the
        // exact sequence of calls.
        FrameLayout scroller = new FrameLayout(activity) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                disallowed.add(disallow);
            }
        };
        ScrollableDatePicker picker = new ScrollableDatePicker(activity);
        scroller.addView(picker);
        long t = SystemClock.uptimeMillis();
        // onInterceptTouchEvent is called directly, so only the picker's intercept logic runs.
        picker.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        picker.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        // There must be exactly two calls, true on down then false on up.
        assertEquals(Arrays.asList(true, false), disallowed);
    }
}
