package com.lantalio.tools;

import java.util.Calendar;

/**
 * Date and time helpers.
 */
public class DateTimeUtils {

    /** Data fetched longer ago than this is stale. */
    public static final long REFRESH_INTERVAL = 10 * 60 * 1000L;

    public static Calendar getCurrentDateTime() {
        return Calendar.getInstance();
    }

    /**
     * A copy of date moved by the given number of days.
     */
    public static Calendar getDateAdd(Calendar date, int days) {
        Calendar result = (Calendar) date.clone();
        result.add(Calendar.DAY_OF_MONTH, days);
        return result;
    }

    /**
     * Compares the days of two dates, time of day aside: negative when second is earlier than first,
     * 0 on the same day, positive when second is later.
     */
    public static int compareCalendarIgnoreTime(Calendar first, Calendar second) {
        int a = first.get(Calendar.YEAR) * 1000 + first.get(Calendar.DAY_OF_YEAR);
        int b = second.get(Calendar.YEAR) * 1000 + second.get(Calendar.DAY_OF_YEAR);
        return Integer.compare(b, a);
    }

    /**
     * True when data fetched at the given time (epoch millis) is stale and must be fetched again.
     */
    public static boolean isRefersh(long fetchTime) {
        return System.currentTimeMillis() - fetchTime > REFRESH_INTERVAL;
    }
}
