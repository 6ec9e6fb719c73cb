package com.lantalio.framework.utils;

import android.content.res.Resources;

/**
 * Size conversions: dp to px, and design px (of a 750 px wide design, 2 px a dp) to px.
 */
public class BitmapHelper {

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dip2px(float dip) {
        return (int) (dip * density() + 0.5f);
    }

    /** dp to px */
    public static int px(int dip) {
        return dip2px(dip);
    }

    /** design px to px */
    public static float iPXToPXF(float ipx) {
        return ipx / 2f * density();
    }

    public static int iPXToPX(int ipx) {
        return (int) (iPXToPXF(ipx) + 0.5f);
    }
}
