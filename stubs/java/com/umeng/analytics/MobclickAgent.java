package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK (an analytics service, not served by any registry): it
 * sends nothing and only logs the page sessions it is told about.
 */
public class MobclickAgent {

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void onResume(Context context) {
        if (debugMode) {
            Log.d("MobclickAgent", "onResume " + context);
        }
    }

    public static void onPause(Context context) {
        if (debugMode) {
            Log.d("MobclickAgent", "onPause " + context);
        }
    }
}
