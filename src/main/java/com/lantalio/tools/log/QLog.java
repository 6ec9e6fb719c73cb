/*
 * Static logging facade over android.util.Log with five levels, each taking either a lone message
 * under the tag QLog or a tag, message and arguments. All argument handling goes through format,
 * which tries String.format only when the message holds a percent sign and otherwise, or when
 * formatting throws, appends the arguments separated by spaces. For e, a Throwable passed as the
 * message becomes the logged exception instead of text.
 */
package com.lantalio.tools.log;

import android.util.Log;

/**
 * Log facade of the framework. A call takes either a message alone, or a tag, a message and
 * String.format arguments; a Throwable may come first.
 */
public class QLog {

    private static final String DEFAULT_TAG = "QLog";

    public static void v(Object msg) {
        Log.v(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void v(String tag, Object msg, Object... args) {
        Log.v(tag, format(msg, args));
    }

    public static void d(Object msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void i(Object msg) {
        Log.i(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void i(String tag, Object msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void w(Object msg) {
        Log.w(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void w(String tag, Object msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void e(Object msg) {
        if (msg instanceof Throwable) {
            // An empty message together with the throwable lets Log print its stack trace.
            Log.e(DEFAULT_TAG, "", (Throwable) msg);
        } else {
            Log.e(DEFAULT_TAG, String.valueOf(msg));
        }
    }

    public static void e(String tag, Object msg, Object... args) {
        if (msg instanceof Throwable) {
            // The text comes from format with an empty message, so args are each appended after a
            // space: e(tag, ex, "a", 1) logs " a 1" with ex's stack trace.
            Log.e(tag, format("", args), (Throwable) msg);
        } else {
            Log.e(tag, format(msg, args));
        }
    }

    public static void e(Throwable t, Object... msg) {
        Log.e(DEFAULT_TAG, format("", msg), t);
    }

    private static String format(Object msg, Object... args) {
        String text = String.valueOf(msg);
        if (args == null || args.length == 0) {
            return text;
        }
        // Without a percent sign the text cannot be a format string, so the arguments are
        // appended: format("x", 1, 2) gives "x 1 2".
        if (text.contains("%")) {
            try {
                // format("%d%%", 5) gives "5%", while "100%" with an argument throws here and
                // falls through to appending.
                return String.format(text, args);
            } catch (RuntimeException ignored) {
                // not a format string: the arguments are appended below
            }
        }
        StringBuilder sb = new StringBuilder(text);
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }
}
