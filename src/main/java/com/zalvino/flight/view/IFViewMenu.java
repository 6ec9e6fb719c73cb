/*
 * Works like IFView but takes the menu icon typeface from FlightApplication: a CheckedTextView,
 * centred vertically, whose characters render as glyphs from that font.
 */
package com.zalvino.flight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckedTextView;

import com.zalvino.flight.app.FlightApplication;

/**
 * 单一菜单字体 View
 */
public class IFViewMenu extends CheckedTextView {

    public IFViewMenu(Context context) {
        this(context, null);
    }

    public IFViewMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setTypeface(FlightApplication.getMenuIconTypeface());
    }

}
