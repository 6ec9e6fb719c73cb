/*
 * Thin static wrapper that passes debug-mode switching and activity resume/pause notifications
 * straight to the Umeng MobclickAgent analytics SDK, so callers never call the SDK themselves.
 */
package com.zalvino.flight.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class Analytics {

    public static void setDebugMode(boolean debugMode) {
        MobclickAgent.setDebugMode(debugMode);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onEvent(Context context, String eventId) {

    }
}
