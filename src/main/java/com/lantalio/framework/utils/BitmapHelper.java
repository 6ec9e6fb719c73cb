package com.lantalio.framework.utils;

import com.lantalio.core.basectx.application.QApplication;

public class BitmapHelper {

    /** Density-independent pixels to pixels on this screen. */
    public static int dip2px(float dip) {
        return (int) (dip * QApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
