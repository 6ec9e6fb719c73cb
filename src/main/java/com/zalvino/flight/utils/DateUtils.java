/*
 * Helpers that turn calendars into Chinese-locale text and back, turn several value types into a
 * Calendar, and give a Chinese weekday name. Each call builds its own SimpleDateFormat, so no
 * formatter is shared between threads.
 */
package com.zalvino.flight.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的格式化、解析与星期
 */
public class DateUtils {

    /**
     * Ordered from Sunday, matching Calendar.DAY_OF_WEEK, whose values start at 1 for Sunday.
     */
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** null for a null calendar */
    public static String format(Calendar calendar, String pattern) {
        if (calendar == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // The calendar's own time zone is used, so the text shows that calendar's fields rather
        // than the device zone's.
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    /** null when the text does not match the pattern */
    public static Calendar parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            // Surrounding whitespace is trimmed. SimpleDateFormat is lenient by default, so
            // "2024-02-30" with "yyyy-MM-dd" rolls over to March 1 instead of failing.
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A "yyyy-MM-dd" text, a Calendar (copied), a Date or milliseconds as a Calendar; null for
     * anything else.
     */
    public static Calendar toCalendar(Object value) {
        if (value instanceof Calendar) {
            // A clone is returned, so the caller can change the result without touching the input.
            return (Calendar) ((Calendar) value).clone();
        }
        if (value instanceof String) {
            return parse((String) value, "yyyy-MM-dd");
        }
        Calendar calendar = Calendar.getInstance();
        if (value instanceof Date) {
            calendar.setTime((Date) value);
        } else if (value instanceof Long) {
            // Only a boxed Long counts as milliseconds; an Integer falls through and gives null.
            calendar.setTimeInMillis((Long) value);
        } else {
            return null;
        }
        return calendar;
    }

    /** 周一 … 周日; "" for null */
    public static String getWeekday(Calendar calendar) {
        // Example: a Monday has DAY_OF_WEEK 2, index 1, which gives 周一.
        return calendar == null ? "" : WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
