package com.lantalio.framework.calendar;

/**
 * Hears a day of a month being pressed, picked (tapped) and released.
 */
public interface PickStatusListener {

    void onPressDown(CalendarListMonth month, Day day);

    void onPick(CalendarListMonth month, Day day);

    void onReleaseUp(CalendarListMonth month, Day day);
}
