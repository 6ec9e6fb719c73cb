package com.zalvino.flight.utils;

import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerFactory {

    /** A date picker limited to [min, max], showing current; spinnersOnly hides the month view. */
    public static DatePicker createDatePicker(Context context, Calendar min, Calendar max, Calendar current,
                                              boolean spinnersOnly) {
        DatePicker picker = new DatePicker(context);
        picker.setMinDate(min.getTimeInMillis());
        picker.setMaxDate(max.getTimeInMillis());
        picker.setCalendarViewShown(!spinnersOnly);
        picker.init(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH), null);
        return picker;
    }
}
