/*
 * An ImageView that adds no behaviour of its own; each of its three constructors passes straight
 * to the matching ImageView one.
 */
package com.zalvino.flight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FlightImageView extends ImageView {

    public FlightImageView(Context context) {
        super(context);
    }

    public FlightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlightImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
