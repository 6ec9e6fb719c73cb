package com.zalvino.flight.utils.display;

import com.lantalio.core.basectx.application.QApplication;

/**
 * Sizes given in design pixels, on a design 750 pixels wide, scaled to the screen's width.
 */
public class DimensionUtil {

    private static final float DESIGN_WIDTH = 750f;

    public static float toPx(float designPx) {
        return designPx * QApplication.getContext().getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
    }

    public static int toPxInt(float designPx) {
        return Math.round(toPx(designPx));
    }
}
