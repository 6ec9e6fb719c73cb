/*
 * Builds a platform DatePicker with range, starting date and calendar-view option set in one call.
 */
package com.zalvino.flight.utils;

import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerFactory {

    /** A date picker limited to min..max, set to current. */
    public static DatePicker createDatePicker(Context context, Calendar min, Calendar max, Calendar current,
                                              boolean calendarViewShown) {
        DatePicker picker = new DatePicker(context);
        picker.setMinDate(min.getTimeInMillis());
        picker.setMaxDate(max.getTimeInMillis());
        // Calendar months are 0-based, the same base as updateDate, so MONTH is passed without
        // change.
        picker.updateDate(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        picker.setCalendarViewShown(calendarViewShown);
        return picker;
    }
}
