/*
 * Receives click and long-click events for a day cell, together with the month that holds it.
 */
package com.zalvino.flight.domain.calendar;

public interface CalendarCellListener {
	void onCellClick(CalendarListMonth month, CalendarDayCell cell);
	void onCellLongClick(CalendarListMonth month, CalendarDayCell cell);
}
