/*
 * Callback that receives the clicked row's view, its CalendarDay and its adapter position.
 */
package com.zalvino.flight.adapter;

import android.view.View;

import com.zalvino.flight.domain.calendar.CalendarDay;

public interface OnDateClickListener {
    public void onDateClick(View view, CalendarDay data, int postion);
}
