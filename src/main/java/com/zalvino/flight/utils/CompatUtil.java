/*
 * Tells whether the device runs Android 3.0 (Honeycomb, API 11) or later.
 */
package com.zalvino.flight.utils;

import android.os.Build;

public class CompatUtil {

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
