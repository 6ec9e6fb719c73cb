package com.lantalio.framework.utils;

import com.lantalio.core.basectx.application.QApplication;

public class BitmapHelper {

    /** Density-independent pixels to pixels on this screen. */
    public static int dip2px(float dip) {
        return (int) (dip * QApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** dp to px */
    public static int px(int dip) {
        return dip2px(dip);
    }

    /** Design px (of a 750 px wide design, 2 px a dp) to px. */
    public static float iPXToPXF(float ipx) {
        return ipx / 2f * QApplication.getContext().getResources().getDisplayMetrics().density;
    }

    public static int iPXToPX(int ipx) {
        return (int) (iPXToPXF(ipx) + 0.5f);
    }
}
