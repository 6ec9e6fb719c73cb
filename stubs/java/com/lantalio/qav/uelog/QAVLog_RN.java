package com.lantalio.qav.uelog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the maker's QAV logger of React Native pages (an analytics service, not served by
 * any registry), which QavModule looks up by name: it keeps each event in the log and sends nothing.
 */
public class QAVLog_RN {

    public static void logView(Context context, String type, String position, String id, String xpath, String text) {
        Log.i("QAV", "RN view type=" + type + " position=" + position + " id=" + id + " xpath=" + xpath + " text=" + text);
    }

    public static void logPage(Context context, String from, String to) {
        Log.i("QAV", "RN page from=" + from + " to=" + to);
    }
}
