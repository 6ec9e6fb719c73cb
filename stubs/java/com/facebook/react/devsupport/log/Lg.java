// Stand-in for the React Native fork's log helper (devsupport.log.Lg): writes to the Android log.
package com.facebook.react.devsupport.log;

import android.util.Log;

public class Lg {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
