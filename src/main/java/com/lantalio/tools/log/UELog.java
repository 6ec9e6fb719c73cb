package com.lantalio.tools.log;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * User-event log: one record per event, fields joined by '*' and led by the second it happened in,
 * written to the Android log under the tag "UELog".
 */
public class UELog {

    public static final String TAG = "UELog";

    /** The log name each view was given with setUELogtoTag. */
    private static final Map<View, String> viewTags = new WeakHashMap<View, String>();

    protected final Context context;

    public UELog(Context context) {
        this.context = context;
    }

    /** The current time in whole seconds since the epoch. */
    public static String getSecond() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** Gives the view a name that its events carry in the log. */
    public void setUELogtoTag(View view, String tag) {
        if (view != null) {
            viewTags.put(view, tag);
        }
    }

    protected static String getUELogTag(View view) {
        return view == null ? null : viewTags.get(view);
    }

    public void appendLog(CharSequence record) {
        Log.i(TAG, String.valueOf(record));
    }

    public void log(String key, String value) {
        appendLog(getSecond() + "*" + key + "*" + value);
    }

    /** second*page*action*view id*view tag */
    public void log(String second, String page, String action, View view) {
        StringBuilder sb = new StringBuilder().append(second).append('*').append(page).append('*').append(action);
        if (view != null) {
            sb.append('*').append(view.getId()).append('*').append(getUELogTag(view));
        }
        appendLog(sb);
    }
}
