package com.lantalio.tools;

import java.util.Collection;
import java.util.Map;

/**
 * Null and emptiness checks.
 */
public class CheckUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for an object that is neither null nor empty text.
     */
    public static boolean isEmpty(Object object) {
        return object == null || (object instanceof CharSequence && ((CharSequence) object).length() == 0);
    }

    /**
     * True for text that holds something besides blanks.
     */
    public static boolean isExist(String text) {
        return text != null && text.trim().length() > 0;
    }
}
