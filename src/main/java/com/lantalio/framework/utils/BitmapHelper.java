package com.lantalio.framework.utils;

import android.content.res.Resources;

/**
 * Sizes for drawing: dip to pixels at the screen's density.
 */
public class BitmapHelper {

    public static int dip2px(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
