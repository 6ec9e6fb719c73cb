/*
 * Each call opens the SharedPreferences file fresh through the application context. Writes use
 * apply, so later reads in the process see them at once while the disk write happens in the
 * background. The typed put and get pairs map straight onto SharedPreferences. put and the two get
 * overloads layer JSON over string values using fastjson.
 */
package com.zalvino.flight.utils.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lantalio.core.basectx.application.QApplication;

/**
 * The app's stored settings (one SharedPreferences file). put/get keep Strings as they are and
 * other objects as JSON.
 */
public class PreferenceHelper {

    private static final String FILE = "flight_preferences";

    private static SharedPreferences prefs() {
        return QApplication.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, Object value) {
        // Strings are stored raw, not as JSON, so get with String.class can return them unchanged.
        // A null value is put as a null String, which SharedPreferences treats as removing the
        // key.
        putString(key, value == null || value instanceof String ? (String) value : JSON.toJSONString(value));
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, Class<T> clazz, T def) {
        // A missing key, or one removed by put(key, null), yields def.
        String text = getString(key, null);
        if (text == null) {
            return def;
        }
        // Skips JSON for String, so a raw string stored by put or putString comes back exactly as
        // written.
        if (clazz == String.class) {
            return (T) text;
        }
        try {
            // Parse errors and a stored JSON null both fall back to def.
            T value = JSON.parseObject(text, clazz);
            return value == null ? def : value;
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** null when nothing (or nothing readable) is stored */
    public static <T> T get(String key, TypeReference<T> type) {
        // The TypeReference form keeps generic types such as lists of objects. Unlike the Class
        // form, it has no default and returns null instead.
        String text = getString(key, null);
        try {
            return text == null ? null : JSON.parseObject(text, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
