/*
 * Date picker widget meant to sit inside a scrolling parent: while a touch gesture is in progress
 * it stops the parent from intercepting events, so drags reach the picker instead of scrolling the
 * parent.
 */
package com.zalvino.flight.react.DatePicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class ScrollableDatePicker extends android.widget.DatePicker {

    public ScrollableDatePicker(Context context) {
        super(context);
    }

    public ScrollableDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableDatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        final ViewParent parent = getParent();
        // ACTION_DOWN locks out parent interception for the gesture and ACTION_UP releases it;
        // returning false means the picker itself never intercepts, so its children still receive
        // every event.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                parent.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                parent.requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return false;
    }
}
