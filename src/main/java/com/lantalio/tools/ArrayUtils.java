package com.lantalio.tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Array and collection helpers.
 */
public class ArrayUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * A modifiable list of the items; an empty one for a null array.
     */
    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        List<T> list = new ArrayList<T>();
        if (items != null) {
            Collections.addAll(list, items);
        }
        return list;
    }
}
