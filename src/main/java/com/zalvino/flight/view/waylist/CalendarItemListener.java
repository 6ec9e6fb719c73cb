/*
 * Callback receiving the tapped view, its CalendarDay and an int argument.
 */
package com.zalvino.flight.view.waylist;

import android.view.View;

import com.zalvino.flight.domain.calendar.CalendarDay;

public interface CalendarItemListener {
    void onCalendarItemClick(View view, CalendarDay day, int i);
}
