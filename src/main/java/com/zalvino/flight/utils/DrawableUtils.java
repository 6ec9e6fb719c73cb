package com.zalvino.flight.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtils {

    /** A background of the normal colour that turns to the pressed colour while pressed. */
    public static Drawable createSelector(int normal, int pressed) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressed));
        selector.addState(new int[]{}, new ColorDrawable(normal));
        return selector;
    }
}
