/*
 * One CalendarDay is built per day in a single pass, advancing a working Calendar by one day each
 * time. For a start day D with dateRange 3 and a selectedDay holding D+1, the states are 16, 17,
 * 16. A dateRange of 0 or less gives an empty list.
 */
package com.zalvino.flight.utils.calendar;

import com.zalvino.flight.domain.calendar.CalendarDay;
import com.zalvino.flight.domain.calendar.FlightCalendarOption;
import com.zalvino.flight.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The days of a date bar: from option.startDate for option.dateRange days; a selected day has
 * state 17, the others 16.
 */
public class CalendarDaysBuilder {

    public static ArrayList<CalendarDay> build(FlightCalendarOption option) {
        ArrayList<CalendarDay> days = new ArrayList<CalendarDay>();
        // Cloned so that advancing the loop's day leaves option.startDate untouched.
        Calendar day = (Calendar) option.startDate.clone();
        for (int i = 0; i < option.dateRange; i++) {
            // Each CalendarDay gets its own copy; sharing day would leave every entry on the last
            // date after the loop.
            CalendarDay d = new CalendarDay((Calendar) day.clone());
            d.setState(isSelected(option, day) ? 17 : 16);
            days.add(d);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private static boolean isSelected(FlightCalendarOption option, Calendar day) {
        if (option.selectedDay != null) {
            for (Calendar c : option.selectedDay) {
                // Null entries are skipped, and a day counts as selected when
                // CalendarUtils.compareDay reports 0 against any entry.
                if (c != null && CalendarUtils.compareDay(c, day) == 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
