package com.lantalio.framework.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A button of a SegmentedControl, which knows its place in it.
 */
public class SegmentedControlButton extends TextView {

    private int index;

    public SegmentedControlButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
