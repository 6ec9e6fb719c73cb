/*
 * Converts five-element date lists [year, zero-based month, day, hour, minute] to and from
 * "yyyy-MM-dd HH:mm" strings and Calendars, and works out the allowed range of each picker column.
 * getCurItemRange starts from a default range from getInitItemRange, which uses getDaysOfMonth for
 * days. It then narrows that range with isSameItem when the higher columns of the current value
 * match the start or end bound. Lists hold months zero-based while strings and ranges hold them
 * one-based, so convertToString adds 1 and convertToDateArray subtracts 1. Every parse and format
 * goes through the one static format in the device's default time zone.
 */
package com.lantalio.react.views.picker.timepicker;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.devsupport.log.Lg;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class QDateUtil {

    public static final String DEFAULT_DATE_START = "1990-01-01 00:00"; //默认最小的开始时间
    public static final String DEFAULT_DATE_END = "2100-01-01 00:00"; //默认最大的结束时间

    private static final int YEAR_START_INDEX = 1990;
    private static final int YEAR_END_INDEX = 2100;
    public static final int YEAR_INDEX = 0;
    public static final int MONTH_INDEX = 1;
    public static final int DAY_INDEX = 2;
    public static final int HOUR_INDEX = 3;
    public static final int MIN_INDEX = 4;
    //大月
    public static final String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
    //小月，日：30天
    public static final String[] months_little = {"4", "6", "9", "11"};

    /**
     * The pattern matches DEFAULT_DATE_START, DEFAULT_DATE_END and the strings built by
     * convertToString.
     */
    private static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * check 时间范围
     *
     * @param checkStart
     * @param checkEnd
     */
    public static int compareDate(List<Integer> checkStart, List<Integer> checkEnd) {
        // A null or empty list falls back to the default start or end, so comparing two empty
        // lists gives a negative result (1990 before 2100); the sign follows Calendar.compareTo.
        Calendar start = QDateUtil.convertToCalendar(checkStart, DEFAULT_DATE_START);
        Calendar end = QDateUtil.convertToCalendar(checkEnd, DEFAULT_DATE_END);
        return start.compareTo(end);
    }

    /**
     * 将 dest 的各项逐一复制到 children
     *
     * @param children
     * @param dest
     */
    public static void cloneDate(List<Integer> children, List<Integer> dest) {
        // Copies only as many entries as children already holds, so dest must be at least that
        // long.
        for (int i = 0; i < children.size(); i++) {
            children.set(i, dest.get(i));
        }
    }

    /**
     * 将传递进来的数据解析成date
     *
     * @param child
     * @return
     */
    public static Calendar convertToCalendar(List<Integer> child, String defaultTime) {
        Calendar cal = new GregorianCalendar();
        try {
            // A null or empty list uses defaultTime, and a list that fails to parse falls back to
            // defaultTime in the catch block.
            if (child != null && child.size() > 0) {
                cal.setTime(format.parse(convertToString(child)));
            } else {
                cal.setTime(format.parse(defaultTime));
            }
        } catch (ParseException e) {
            e.printStackTrace();
            try {
                cal.setTime(format.parse(defaultTime));
            } catch (ParseException e1) {
            }
        } finally {
            // Returning from finally hands back cal in every case; if both parses fail it still
            // holds the current time set by the constructor.
            return cal;
        }
    }

    public static String convertToString(List<Integer> child) {
        String time = null;
        if (child != null && child.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            // Fields are not zero-padded, e.g. [2020, 0, 5, 9, 3] becomes "2020-1-5 9:3", which
            // the shared pattern still parses; a list with fewer than five entries throws.
            buffer.append(child.get(YEAR_INDEX)).append("-");//年
            buffer.append(child.get(MONTH_INDEX) + 1).append("-");//月
            buffer.append(child.get(DAY_INDEX)).append(" "); //日
            buffer.append(child.get(HOUR_INDEX)).append(":"); //时
            buffer.append(child.get(MIN_INDEX)); //分
            time = buffer.toString();
        }
        return time;
    }

    public static List<String> getBigMonthList() {
        return Arrays.asList(months_big);
    }

    public static List<String> getLittleMonthList() {
        return Arrays.asList(months_little);
    }

    /**
     * Expects exactly one space between date and time; e.g. "2020-03-15 08:30" gives [2020, 2, 15,
     * 8, 30] with the month made zero-based.
     */
    public static List<Integer> convertToDateArray(String date) {
        List<Integer> children = null;
        if (date != null && !date.equals("")) {
            String[] split = date.split(" ");
            String[] date_arr = split[0].split("-");
            String[] time_arr = split[1].split(":");
            children = new ArrayList<>();
            children.add(Integer.valueOf(date_arr[0]));
            children.add(Integer.valueOf(date_arr[1]) - 1);
            children.add(Integer.valueOf(date_arr[2]));
            children.add(Integer.valueOf(time_arr[0]));
            children.add(Integer.valueOf(time_arr[1]));
        }
        return children;
    }

    /**
     * 获取当前item正确的范围
     *
     * @param current 当前item子数据
     * @param itemIndex
     * @return
     */
    public static Integer[] getCurItemRange(List<Integer> current, List<Integer> child1, List<Integer> child2, int itemIndex) {
        // child1 is the lower bound and child2 the upper; e.g. for the day column with child1
        // [2020,2,10,..], current [2020,2,..] and child2 [2020,5,..], only child1 shares year and
        // month, giving [10, 31].
        Integer[] range = getInitItemRange(current.get(0), current.get(1), itemIndex);
        // The year column always takes the bounds directly, ignoring the 1990–2100 default.
        if (itemIndex == 0) {//年
            range[0] = child1.get(itemIndex);
            range[1] = child2.get(itemIndex);
        } else if (itemIndex == 1) {//月
            // Month bounds add 1 because ranges are one-based while the lists are zero-based.
            if (isSameItem(child1, child2, itemIndex)) {
                range[0] = child1.get(itemIndex) + 1;
                range[1] = child2.get(itemIndex) + 1;
            } else if (isSameItem(child1, current, itemIndex)) {
                range[0] = child1.get(itemIndex) + 1;
            } else if (isSameItem(current, child2, itemIndex)) {
                range[1] = child2.get(itemIndex) + 1;
            }
        } else { //日 时 分
            // When both bounds share all higher columns both ends narrow; otherwise at most one
            // end does, since the checks are an else-if chain.
            if (isSameItem(child1, child2, itemIndex)) {
                range[0] = child1.get(itemIndex);
                range[1] = child2.get(itemIndex);
            } else if (isSameItem(child1, current, itemIndex)) {
                range[0] = child1.get(itemIndex);
            } else if (isSameItem(current, child2, itemIndex)) {
                range[1] = child2.get(itemIndex);
            }
        }
        return range;
    }

    /**
     * item的数据 是否相同
     *
     * @param child1
     * @param child2
     * @return
     */
    private static boolean isSameItem(List<Integer> child1, List<Integer> child2, int item) {
        boolean isSame = true;
        // Only indexes below item are compared, so for the year column (item 0) the result is
        // always true.
        for (int i = 0; i < item; i++) {
            if (!child1.get(i).equals(child2.get(i))) {
                isSame = false;
                break;
            }
        }
        return isSame;
    }

    /**
     * 初始化 item的范围
     *
     * @param itemIndex
     * @return
     */
    @SuppressWarnings("ResourceType")
    private static Integer[] getInitItemRange(int year, int month, int itemIndex) {
        // An itemIndex outside 0–4 returns an array of two nulls.
        Integer[] defaultRange = new Integer[2];
        switch (itemIndex) {
            case QDateUtil.YEAR_INDEX:
                defaultRange[0] = YEAR_START_INDEX;
                defaultRange[1] = YEAR_END_INDEX;
                break;
            case QDateUtil.MONTH_INDEX:
                defaultRange[0] = 1;
                defaultRange[1] = 12;
                break;
            case QDateUtil.DAY_INDEX:
                defaultRange = QDateUtil.getDaysOfMonth(year, month);
                break;
            case QDateUtil.HOUR_INDEX:
                defaultRange[0] = 0;
                defaultRange[1] = 23;
                break;
            case QDateUtil.MIN_INDEX:
                defaultRange[0] = 0;
                defaultRange[1] = 59;
                break;
        }
        return defaultRange;
    }

    /**
     * 获取每个月有多少天
     */
    @SuppressWarnings("ResourceType")
    private static Integer[] getDaysOfMonth(int year, int month) {
        Integer[] daysRange;
        List<String> big = getBigMonthList();
        List<String> little = getLittleMonthList();
        daysRange = new Integer[]{1, 30};
        // month is zero-based, so month + 1 is looked up; February and any month outside 0–11
        // reach the leap-year branch.
        if (big.contains(String.valueOf((month + 1)))) {
            daysRange[1] = 31;
        } else if (little.contains(String.valueOf((month + 1)))) {
            daysRange[1] = 30;
        } else {
            // 闰年
            if ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)) {
                daysRange[1] = 29;
            } else { //非闰年
                daysRange[1] = 28;
            }
        }
        return daysRange;
    }

    public static List<Integer> convertToList(ReadableArray date) {
        List<Integer> children = new ArrayList<>();
        if (date != null && date.size() > 0) {
            // Reads exactly the first five entries; a null or empty array yields an empty list,
            // which convertToCalendar treats as its default.
            for (int i = 0; i < 5; i++) {
                children.add(date.getInt(i));
            }
        }
        return children;
    }

    /**
     * 按时区偏移（分钟）换算时间
     *
     * @param current
     * @param timeZone
     * @return
     */
    public static List<Integer> getCurrentFromTimeZone(List<Integer> current, int timeZone) {
        // timeZone is a UTC offset in minutes; e.g. on a UTC+8 device with timeZone 0 the
        // difference is 8 hours, so 12:00 becomes 04:00. Returns null if parsing fails.
        List<Integer> result = null;
        try {
            int diffTimeZoneRawOffset = getDiffTimeZoneRawOffset(timeZone);
            Date parse = format.parse(QDateUtil.convertToString(current));
            long time = parse.getTime() - diffTimeZoneRawOffset;
            String format1 = format.format(new Date(time));
            Lg.e("wawa", format1);
            result = convertToDateArray(format1);
        } catch (ParseException e) {
        }
        return result;
    }

    private static int getDiffTimeZoneRawOffset(int timeZone) {
        Lg.e("wawa", TimeZone.getDefault().getRawOffset() - timeZone * 60 * 1000 + "");
        // Minutes times 60 000 gives milliseconds to match getRawOffset, which leaves out daylight
        // saving.
        return TimeZone.getDefault().getRawOffset() - timeZone * 60 * 1000;
    }
}
