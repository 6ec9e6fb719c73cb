/*
 * Null-safe emptiness checks for collections and arrays, and a linear search of an array.
 */
package com.zalvino.flight.utils;

import java.util.Collection;

public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean contains(Object[] array, Object o) {
        if (array != null) {
            for (Object item : array) {
                // A null element matches only a null o. Other elements decide through their own
                // equals, and a null array contains nothing.
                if (item == null ? o == null : item.equals(o)) {
                    return true;
                }
            }
        }
        return false;
    }
}
