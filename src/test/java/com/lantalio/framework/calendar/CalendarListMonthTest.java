/*
 * Robolectric tests that build calendar months of 2026 as lists of Day cells, hand them to a
 * pinned-header list adapter, and send touches to a month's view to see which pick events reach a
 * recording listener. The month helper places each day by weekday column and week row, and marks
 * the first row as past. The tests then compare the listener's event log, joined into one string,
 * and the adapter's pinned-header state for a few positions.
 */
package com.lantalio.framework.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.framework.R;
import com.lantalio.framework.suggestion.AmazingAdapter;
import com.lantalio.framework.suggestion.AmazingListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = QApplication.class)
public class CalendarListMonthTest {

    /**
     * Records each callback as a short string, so the order and kind of events can be asserted as
     * one list string such as "[pick 10]".
     */
    static class Picks implements PickStatusListener {
        final ArrayList<String> events = new ArrayList<String>();

        public void onPressDown(CalendarListMonth month, Day day) {
            events.add("down " + day.dayOfmonth());
        }

        public void onPick(CalendarListMonth month, Day day) {
            events.add("pick " + day.dayOfmonth());
        }

        public void onReleaseUp(CalendarListMonth month, Day day) {
            // The released day can be null, which is logged as "up null".
            events.add("up " + (day == null ? null : day.dayOfmonth()));
        }
    }

    /** A month of 2026 (0-based month), days laid out by weekday, the first week passed. */
    private static CalendarListMonth month(Activity activity, int month, PickStatusListener listener) {
        ArrayList<Day> days = new ArrayList<Day>();
        Calendar date = Calendar.getInstance();
        // clear() drops the current time of day and other fields, so each Day holds only the year,
        // month and day set below.
        date.clear();
        date.set(2026, month, 1);
        int row = 0;
        // The loop stops when the add below rolls the date into the next month, so each day of the
        // month is visited once.
        while (date.get(Calendar.MONTH) == month) {
            int weekday = date.get(Calendar.DAY_OF_WEEK);
            // The region comes from the weekday column and a vertical offset of row times
            // DAY_HEIGHT. The date is cloned because the loop keeps changing the same Calendar.
            Day day = new Day(Day.getDayRegion(weekday, row * Day.DAY_HEIGHT), (Calendar) date.clone(), null);
            // May 2026 starts on a Friday, so May 1 and May 2 fall in row 0 and are flagged past,
            // and May 3 (a Sunday) opens row 1.
            if (row == 0) {
                day.addFlag(Day.FLAG_PAST);
            }
            days.add(day);
            // The row advances only after a Saturday, so each Sunday starts a new row.
            if (weekday == Calendar.SATURDAY) {
                row++;
            }
            date.add(Calendar.DAY_OF_MONTH, 1);
        }
        return new CalendarListMonth(activity, "2026年" + (month + 1) + "月", days, listener);
    }

    private static void touch(View view, int action, float x, float y) {
        // Arguments are down time 0, event time now, the action, x, y and meta state 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void monthsDrawPickADayAndPinTheirTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Picks picks = new Picks();
        CalendarListMonth may = month(activity, 4, picks);
        CalendarListMonth june = month(activity, 5, picks);
        CalendarMonthAdatper adapter = new CalendarMonthAdatper();
        ArrayList<CalendarListMonth> months = new ArrayList<CalendarListMonth>();
        months.add(may);
        months.add(june);
        adapter.setData(months);
        AmazingListView list = new AmazingListView(activity);
        TextView pinned = new TextView(activity);
        pinned.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        list.setPinnedHeaderView(pinned);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling the main looper runs the pending layout passes, so the list has child views
        // before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        // Position 0 is May, so its header view must carry May's title.
        View header = adapter.getView(0, null, list).findViewById(R.id.pub_fw_header2);
        assertEquals("2026年5月", ((TextView) header).getText().toString());
        Bitmap bitmap = Bitmap.createBitmap(1080, 2000, Bitmap.Config.ARGB_8888);
        // Drawing the list into an off-screen bitmap runs its draw path, after which the pinned
        // header is expected to show May's title.
        list.draw(new Canvas(bitmap));

        // Touches go to the child at index 1, and the day regions are used as coordinates within
        // it.
        View monthView = may.getChildAt(1);
        // Days are stored from day 1, so index 9 is May 10.
        Day tenth = may.days.get(9);
        touch(monthView, MotionEvent.ACTION_DOWN, tenth.region.centerX(), tenth.region.centerY());
        touch(monthView, MotionEvent.ACTION_UP, tenth.region.centerX(), tenth.region.centerY());
        // May 1 is in the first row and flagged past, and the expected log holds no entry for it.
        Day first = may.days.get(0);
        touch(monthView, MotionEvent.ACTION_DOWN, first.region.centerX(), first.region.centerY());
        touch(monthView, MotionEvent.ACTION_UP, first.region.centerX(), first.region.centerY());
        // Only "pick 10" is expected: no down or up entries for the tenth and nothing at all for
        // the past first day.
        assertEquals("[pick 10]", picks.events.toString());

        assertEquals("2026年5月", pinned.getText().toString());
        // Expected pinned states: position 0 pushed up, position 1 visible, and -1 (no position)
        // gone.
        assertEquals(AmazingAdapter.PINNED_HEADER_PUSHED_UP, adapter.getPinnedHeaderState(0));
        assertEquals(AmazingAdapter.PINNED_HEADER_VISIBLE, adapter.getPinnedHeaderState(1));
        assertEquals(AmazingAdapter.PINNED_HEADER_GONE, adapter.getPinnedHeaderState(-1));
    }

    @Test
    public void releaseOutsideThePressedDayIsNoPick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Picks picks = new Picks();
        CalendarListMonth may = month(activity, 4, picks);
        View monthView = may.getChildAt(1);
        Day tenth = may.days.get(9);
        Day eleventh = may.days.get(10);
        // Pressing the tenth and releasing over the eleventh must log only "up 10", with no pick,
        // and must leave touchingDay cleared.
        touch(monthView, MotionEvent.ACTION_DOWN, tenth.region.centerX(), tenth.region.centerY());
        touch(monthView, MotionEvent.ACTION_UP, eleventh.region.centerX(), eleventh.region.centerY());
        assertEquals("[up 10]", picks.events.toString());
        assertNull(may.touchingDay);
    }
}
