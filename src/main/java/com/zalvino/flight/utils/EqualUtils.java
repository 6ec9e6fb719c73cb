/*
 * Case-insensitive string comparison that tolerates null on either side.
 */
package com.zalvino.flight.utils;

public class EqualUtils {

    /** null equals null only */
    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
