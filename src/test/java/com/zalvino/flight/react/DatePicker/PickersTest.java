package com.zalvino.flight.react.DatePicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableNativeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    private final List<Object> picked = new ArrayList<Object>();
    private final Callback callback = new Callback() {
        @Override
        public void invoke(Object... args) {
            picked.addAll(Arrays.asList(args));
        }
    };

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void datePickerHandsThePickedDayToTheScript() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WritableNativeMap day = new WritableNativeMap();
        day.putInt("year", 2024);
        day.putInt("month", 4);
        day.putInt("day", 1);
        DatePicker picker = new DatePicker();
        picker.setData(day, callback);
        picker.show(activity.getFragmentManager(), "date");
        idle();

        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        assertEquals(2024, dialog.getDatePicker().getYear());
        assertEquals(4, dialog.getDatePicker().getMonth());
        assertEquals(1, dialog.getDatePicker().getDayOfMonth());
        dialog.updateDate(2024, 5, 18);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.<Object>asList(2024, 5, 18), picked);
    }

    @Test
    public void timePickerHandsThePickedTimeToTheScript() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WritableNativeMap time = new WritableNativeMap();
        time.putInt("hour", 7);
        time.putInt("minute", 30);
        TimePicker picker = new TimePicker();
        picker.setData(time, callback);
        picker.show(activity.getFragmentManager(), "time");
        idle();

        TimePickerDialog dialog = (TimePickerDialog) picker.getDialog();
        dialog.updateTime(21, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.<Object>asList(21, 5), picked);
    }

    @Test
    public void missingFieldsStartOnTodayAndCancellingAnswersNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatePicker picker = new DatePicker();
        picker.setData(new WritableNativeMap(), callback);
        picker.show(activity.getFragmentManager(), "date");
        idle();
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), dialog.getDatePicker().getYear());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), dialog.getDatePicker().getDayOfMonth());
        dialog.cancel();
        idle();
        assertTrue(picked.isEmpty());
    }

    @Test
    public void scrollableDatePickerKeepsTheGestureFromItsParent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Boolean> disallowed = new ArrayList<Boolean>();
        FrameLayout scroller = new FrameLayout(activity) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                disallowed.add(disallow);
            }
        };
        ScrollableDatePicker picker = new ScrollableDatePicker(activity);
        scroller.addView(picker);
        long t = SystemClock.uptimeMillis();
        picker.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        picker.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(Arrays.asList(true, false), disallowed);
    }
}
