/*
 * Reports the display's width and height in pixels from the application context's current display
 * metrics, read anew on each call.
 */
package com.zalvino.flight.utils;

import com.lantalio.core.basectx.application.QApplication;

public class ScreenUtils {

    public static int getScreenWidth() {
        return QApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return QApplication.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
