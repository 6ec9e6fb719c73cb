/*
 * A TextView whose isFocused always returns true, so any TextView behaviour that checks focus acts
 * as though this view held focus, whatever the window's real focus state is.
 */
package com.zalvino.flight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysFocusedTextView extends TextView {

    public AlwaysFocusedTextView(Context context) {
        super(context);
    }

    public AlwaysFocusedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AlwaysFocusedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Force focus, even if framework doesn't think so
    @Override
    public boolean isFocused() {
        return true;
    }
}
