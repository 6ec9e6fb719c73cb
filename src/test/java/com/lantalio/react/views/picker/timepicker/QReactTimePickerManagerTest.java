/*
 * Checks the time picker's modes and events. Each mode string shows a fixed set of the five
 * wheels, read back as a 'y'/'-' pattern. With minuteInterval the minute wheel counts in steps,
 * and a drag on the minute wheel sends a topChange event with the full date. The second test
 * creates two pickers and changes only one, checking that the mode and the event come from that
 * picker's own state.
 */
package com.lantalio.react.views.picker.timepicker;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.lantalio.react.R;
import com.lantalio.react.ReactTestInstance;
import com.lantalio.react.views.picker.optionspicker.QReactPickerManagerTest;
import com.lantalio.react.views.picker.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QReactTimePickerManagerTest {
    /**
     * The order matters because shown() writes one character per id in this order, year through
     * minute.
     */
    private static final int[] WHEELS = {R.id.time_year, R.id.time_month, R.id.time_day, R.id.time_hour, R.id.time_min};

    /** The wheels the mode shows, as 'y' or '-' for each of year, month, day, hour and minute. */
    private static String shown(ViewGroup picker) {
        StringBuilder shown = new StringBuilder();
        for (int id : WHEELS) {
            shown.append(picker.findViewById(id).getVisibility() == View.VISIBLE ? 'y' : '-');
        }
        return shown.toString();
    }

    @Test
    public void eachModeShowsItsWheelsAndAPickedMinuteSendsTheDate() {
        ReactContext context = ReactTestInstance.open("time_app");
        UIManagerModule ui = context.getNativeModule(UIManagerModule.class);
        String[] modes = {"ALL", "YEAR_MONTH_DAY", "HOURS_MINS", "MONTH_DAY_HOUR_MIN", "YEAR_MONTH"};
        // Each pattern lines up with the mode at the same index; for example, HOURS_MINS shows
        // only the last two wheels, "---yy".
        String[] wheels = {"yyyyy", "yyy--", "---yy", "-yyyy", "yy---"};
        for (int i = 0; i < modes.length; i++) {
            // The same date is used for every mode so only the mode differs between views.
            ui.createView(400 + i, "RCTTimePickerView", 1, ReactTestInstance.map("mode", modes[i],
                    "date", ReactTestInstance.array(2024, 5, 15, 10, 30)));
            // The mode is passed as the assertion message so that a failure names the mode.
            assertEquals(modes[i], wheels[i], shown((ViewGroup) ui.resolveView(400 + i)));
        }

        ui.createView(410, "RCTTimePickerView", 1, ReactTestInstance.map("mode", "ALL", "minuteInterval", 5,
                "date", ReactTestInstance.array(2024, 5, 15, 10, 30)));
        WheelView minutes = (WheelView) ui.resolveView(410).findViewById(R.id.time_min);
        // With a 5-minute interval the minute wheel holds 0, 5, 10 and so on, so minute 30 sits at
        // index 30 / 5 = 6.
        assertEquals(6, minutes.getCurrentItem());
        // One row up moves to index 7, which is minute 35. The event reports month 6 for the
        // array's 5, so the date array counts months from zero and the event counts from one.
        QReactPickerManagerTest.drag(minutes, -36);
        List<CatalystInstance.JSCall> calls = context.getJSCalls();
        assertEquals("RCTEventEmitter.receiveEvent[410, topChange, {year=2024, month=6, day=15, hour=10, min=35}]",
                calls.get(calls.size() - 1).toString());
    }

    @Test
    public void propsAndWheelsOfOnePickerLeaveTheOtherAlone() {
        ReactContext context = ReactTestInstance.open("time_app");
        UIManagerModule ui = context.getNativeModule(UIManagerModule.class);
        // Picker 420 has no minuteInterval, so each row of its minute wheel is one minute.
        ui.createView(420, "RCTTimePickerView", 1, ReactTestInstance.map("date", ReactTestInstance.array(2024, 5, 15, 10, 30)));
        ui.createView(421, "RCTTimePickerView", 1, ReactTestInstance.map("date", ReactTestInstance.array(2030, 0, 1, 0, 0)));
        // Only 420 switches to HOURS_MINS, and 421 must still show all five wheels.
        ui.updateView(420, "RCTTimePickerView", ReactTestInstance.map("mode", "HOURS_MINS"));
        assertEquals("---yy", shown((ViewGroup) ui.resolveView(420)));
        assertEquals("yyyyy", shown((ViewGroup) ui.resolveView(421)));
        // The same 36-pixel drag moves 420's minute from 30 to 31. The event must carry 420's 2024
        // date, not 421's 2030 date.
        QReactPickerManagerTest.drag((WheelView) ui.resolveView(420).findViewById(R.id.time_min), -36);
        List<CatalystInstance.JSCall> calls = context.getJSCalls();
        assertEquals("RCTEventEmitter.receiveEvent[420, topChange, {year=2024, month=6, day=15, hour=10, min=31}]",
                calls.get(calls.size() - 1).toString());
    }
}
