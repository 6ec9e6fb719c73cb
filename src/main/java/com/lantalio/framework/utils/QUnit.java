package com.lantalio.framework.utils;

/**
 * Unit conversions (see BitmapHelper).
 */
public class QUnit {

    /** design px to px */
    public static int iPxToPx(int ipx) {
        return BitmapHelper.iPXToPX(ipx);
    }
}
