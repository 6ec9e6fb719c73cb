package com.zalvino.flight.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtils {

    /** A background of one colour, another while pressed. */
    public static Drawable createSelector(int normalColor, int pressedColor) {
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        d.addState(new int[]{}, new ColorDrawable(normalColor));
        return d;
    }
}
