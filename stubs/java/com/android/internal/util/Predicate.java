/*
 * Stand-in for the hidden platform interface com.android.internal.util.Predicate, which Fresco 0.8.1
 * needs and Robolectric's android-all jar lacks.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
