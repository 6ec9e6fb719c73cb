package com.lantalio.react.init.utils;

import android.text.TextUtils;

public class QAssert {
    /**
     * assert that the given obj is not null
     *
     * @param obj
     */
    public static <T> T assertNotNull(T obj) {
        // Throws AssertionError whether or not JVM assertions are enabled; returns obj so it can
        // be used inline.
        if (obj == null) {
            throw new AssertionError();
        }
        return obj;
    }

    /**
     * assert that the given str is not null or length = 0
     *
     * @param str
     * @return str
     */
    public static String assertStrNotEmpty(String str) {
        // Null and "" both fail.
        if (TextUtils.isEmpty(str)) {
            throw new RuntimeException("str is null or empty");
        }
        return str;
    }
}
