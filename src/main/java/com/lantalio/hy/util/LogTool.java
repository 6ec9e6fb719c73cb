/*
 * Passes tagged info and error log lines on to QLog's static methods.
 */
package com.lantalio.hy.util;

import com.lantalio.tools.log.QLog;

/**
 * The hybrid framework's log calls, through QLog.
 */
public class LogTool {

    public static void i(String tag, String msg) {
        QLog.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        QLog.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        // QLog's error call takes the throwable before the message, so the argument order is
        // swapped here.
        QLog.e(tag, t, msg);
    }
}
