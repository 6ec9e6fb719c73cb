/*
 * Formats a millisecond time in the default time zone as hour:minute:second.millisecond, e.g.
 * 14:05:09.042.
 */
package com.lantalio.hy.debug.fragment.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String HHmmssSSS(long time) {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date(time));
    }
}
