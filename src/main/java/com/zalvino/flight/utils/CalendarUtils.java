package com.zalvino.flight.utils;

import java.util.Calendar;

/**
 * 以“天”为单位的日期：今天、比较、相差天数、显示
 */
public class CalendarUtils {

    /** Today at 00:00, a new instance each call. */
    public static Calendar getToday() {
        Calendar today = Calendar.getInstance();
        clearTime(today);
        return today;
    }

    /** -1, 0 or 1 as a's day is before, the same as or after b's */
    public static int compareDay(Calendar a, Calendar b) {
        int d = Integer.compare(a.get(Calendar.YEAR), b.get(Calendar.YEAR));
        if (d == 0) {
            d = Integer.compare(a.get(Calendar.DAY_OF_YEAR), b.get(Calendar.DAY_OF_YEAR));
        }
        return d;
    }

    /** Days from a's day to b's day (negative when b is earlier). */
    public static int daysBetween(Calendar a, Calendar b) {
        Calendar from = (Calendar) a.clone();
        Calendar to = (Calendar) b.clone();
        clearTime(from);
        clearTime(to);
        long utcFrom = from.getTimeInMillis() + from.get(Calendar.ZONE_OFFSET) + from.get(Calendar.DST_OFFSET);
        long utcTo = to.getTimeInMillis() + to.get(Calendar.ZONE_OFFSET) + to.get(Calendar.DST_OFFSET);
        return (int) Math.round((utcTo - utcFrom) / 86400000d);
    }

    /** e.g. 5月20日 */
    public static String formatDisplay(Calendar calendar) {
        return DateUtils.format(calendar, "M月d日");
    }

    private static void clearTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }
}
