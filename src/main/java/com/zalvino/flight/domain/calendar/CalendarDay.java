/*
 * Holds one calendar date with a free-form label and an integer state, and formats that date as
 * yyyy-MM-dd.
 */
package com.zalvino.flight.domain.calendar;

import com.zalvino.flight.utils.DateUtils;

import java.util.Calendar;

public class CalendarDay {
	public String label;

	private int state;
	
	public Calendar calendar;

	public CalendarDay(Calendar calendar) {
		super();
		this.calendar = calendar;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public String getDateString() {
		// Gives an empty string when no Calendar was passed in, so callers need no null check.
		return calendar != null ? DateUtils.format(calendar, "yyyy-MM-dd") : "";
	}

}
