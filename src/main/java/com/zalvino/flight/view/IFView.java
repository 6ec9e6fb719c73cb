/*
 * A CheckedTextView, centred vertically, that draws with the icon typeface obtained from
 * FlightApplication, so its characters render as that font's glyphs.
 */
package com.zalvino.flight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckedTextView;

import com.zalvino.flight.app.FlightApplication;

/**
 * 单一字体 View
 */
public class IFView extends CheckedTextView {

    public IFView(Context context) {
        this(context, null);
    }

    public IFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setTypeface(FlightApplication.getIconTypeface());
    }

}
