/*
 * Callback for a chosen list of calendar dates or a fuzzy-day label.
 */
package com.zalvino.flight.calendar;

import java.util.ArrayList;
import java.util.Calendar;

public interface DateSelectListener {
	void onDatesSelected(ArrayList<Calendar> datePicks);

	void onFuzzyDaySelected(String day);
}
