/*
 * Scales dp by the application context's display density and rounds, so 3 dp at density 1.5 gives
 * 4.5 and then 5.
 */
package com.zalvino.flight.utils;

import com.lantalio.core.basectx.application.QApplication;

public class DensityUtils {

    /** dp to whole pixels */
    public static int dip2px(float dp) {
        return Math.round(dp * QApplication.getContext().getResources().getDisplayMetrics().density);
    }
}
