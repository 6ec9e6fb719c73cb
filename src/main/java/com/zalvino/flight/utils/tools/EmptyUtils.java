/*
 * Static emptiness checks that the view settings use to decide whether data is present. Null
 * counts as empty; collections, maps, char sequences and arrays are empty at size zero, Emptyable
 * objects decide for themselves, and any other object is never empty.
 */
package com.zalvino.flight.utils.tools;

import java.util.Collection;
import java.util.Map;

public class EmptyUtils {

    /**
     * 检查是否是空对象
     *
     * @param obj 检查对象
     * @return true if is empty or false
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }

        boolean result = false;
        if (obj instanceof Collection<?>) {
            result = ((Collection< ?>) obj).isEmpty();
        } else if (obj instanceof Map<?, ?>) {
            result = ((Map< ?, ?>) obj).isEmpty();
        } else if (obj instanceof CharSequence) {
            // Only the length counts, so " " (length 1) is not empty.
            result = ((CharSequence) obj).length() == 0;
        } else if (obj.getClass().isArray()) {
            // Each primitive array type needs its own cast, because int[] and the like are not
            // Object[].
            if (obj instanceof Object[]) {
                result = ((Object[]) obj).length == 0;
            } else if (obj instanceof int[]) {
                result = ((int[]) obj).length == 0;
            } else if (obj instanceof long[]) {
                result = ((long[]) obj).length == 0;
            } else if (obj instanceof short[]) {
                result = ((short[]) obj).length == 0;
            } else if (obj instanceof double[]) {
                result = ((double[]) obj).length == 0;
            } else if (obj instanceof float[]) {
                result = ((float[]) obj).length == 0;
            } else if (obj instanceof boolean[]) {
                result = ((boolean[]) obj).length == 0;
            } else if (obj instanceof char[]) {
                result = ((char[]) obj).length == 0;
            } else if (obj instanceof byte[]) {
                result = ((byte[]) obj).length == 0;
            } else {
                result = false;
            }
        } else if (obj instanceof Emptyable) {
            result = ((Emptyable) obj).isEmpty();
        }

        return result;
    }

    /**
     * 检查是否不是空对象
     *
     * @param object 检查对象
     * @return true if isn't empty or false
     */
    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }

    /**
     * Returns true when the array is null or has no elements, or as soon as any element is empty;
     * it returns false only when every element is non-empty. Example: ("a", "") sets false after
     * "a", then sets true at "" and stops.
     */
    public static <T> boolean isAllEmpty(T... data) {
        boolean result = true;

        if (!EmptyUtils.isEmpty(data)) {
            for (T datum : data) {
                if (EmptyUtils.isEmpty(datum)) {
                    result = true;
                    break;
                }

                result = false;
            }
        }

        return result;
    }

}
