/*
 * Wraps one private SharedPreferences file, opened at construction. Each put opens its own editor
 * and commits synchronously, returning whether the write reached storage. Each get falls back to
 * 0, false or null for a missing key.
 */
package com.lantalio.hy.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file; a put gives whether it was written.
 */
public class SPUtil {

    private final SharedPreferences sp;

    public SPUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean putLong(String key, long value) {
        // commit blocks until the write is done, so a put called on the main thread waits on disk.
        return sp.edit().putLong(key, value).commit();
    }

    public boolean putInt(String key, int value) {
        return sp.edit().putInt(key, value).commit();
    }

    public boolean putBoolean(String key, boolean value) {
        return sp.edit().putBoolean(key, value).commit();
    }

    public boolean putString(String key, String value) {
        return sp.edit().putString(key, value).commit();
    }

    public long getLong(String key) {
        return sp.getLong(key, 0);
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }
}
