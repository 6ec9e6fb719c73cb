/*
 * Throws AssertionError when a check fails, whatever the JVM assertion settings; assertNotNull
 * returns its argument so it can wrap an expression.
 */
package com.lantalio.react.utils;

public class AssertUtil {

    public static <T> T assertNotNull(T object) {
        if (object == null) {
            throw new AssertionError("Expected object to not be null!");
        }
        return object;
    }

    public static void assertCondition(boolean condition, String explanation) {
        if (!condition) {
            throw new AssertionError(explanation);
        }
    }
}
