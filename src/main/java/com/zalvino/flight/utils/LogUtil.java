/*
 * Thin wrappers over android.util.Log. The one-argument forms use the fixed "flight" tag, at debug
 * level for plain messages and error level for errors and exceptions. The tagged form formats and
 * picks the level from its arguments.
 */
package com.zalvino.flight.utils;

import android.util.Log;

/**
 * 日志输出。log(tag, msg, args...)：有参数时msg为格式串，最后一个参数为异常时一并输出。
 */
public class LogUtil {

    private static final String TAG = "flight";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg, Object... args) {
        Throwable t = args.length > 0 && args[args.length - 1] instanceof Throwable ? (Throwable) args[args.length - 1] : null;
        String text = String.valueOf(msg);
        // Formats only when something besides the trailing Throwable is passed. log(tag, "100%")
        // is therefore printed as is. For log(tag, "a %d", 5, ex), args still includes ex, but
        // "%d" takes only 5 and the unused ex is ignored by String.format.
        if (args.length > (t == null ? 0 : 1)) {
            try {
                text = String.format(text, args);
            } catch (RuntimeException e) {
                // msg is not a format string: logged as it is
            }
        }
        if (t != null) {
            // A trailing Throwable raises the level to warning and attaches its stack trace.
            Log.w(tag, text, t);
        } else {
            Log.d(tag, text);
        }
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
