package com.lantalio.qav.uelog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the maker's QAV logger of hybrid pages (an analytics service, not served by any
 * registry), which QavPlugin looks up by name: it keeps each event in the log and sends nothing.
 */
public class QAVLog_H5 {

    public static void logView(Context context, String type, String position, String id, String xpath, String text) {
        Log.i("QAV", "H5 view type=" + type + " position=" + position + " id=" + id + " xpath=" + xpath + " text=" + text);
    }
}
