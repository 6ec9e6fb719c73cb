/*
 * A centred, white 15 sp text item with 10 dp of horizontal padding. TitleBarNew lays it out full
 * height in its side container.
 */
package com.zalvino.flight.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.zalvino.flight.utils.DensityUtils;

/**
 * A text item of TitleBarNew's left or right side.
 */
public class TitleBarItem extends TextView {

    public TitleBarItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        setPadding(DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10), 0);
    }

    /**
     * resId must name a string resource; the text is looked up from it.
     */
    public void setTextTypeItem(int resId) {
        setText(resId);
    }

    public void setTextTypeItem(String text) {
        setText(text);
    }
}
