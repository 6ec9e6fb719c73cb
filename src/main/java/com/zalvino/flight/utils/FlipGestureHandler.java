package com.zalvino.flight.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.zalvino.flight.activity.BaseActivity;

/**
 * Swipe back: a swipe to the right that starts at the screen's left edge and covers a third of
 * its width finishes the activity. Other touches go on to the activity's views.
 */
public class FlipGestureHandler {

    private static final String KEY_ENABLED = "FlipGestureHandler.enabled";

    private final Activity activity;
    private boolean enabled = true;
    private float downX = -1;

    public FlipGestureHandler(Activity activity) {
        this.activity = activity;
    }

    public void restoreState(Bundle state) {
        if (state != null) {
            enabled = state.getBoolean(KEY_ENABLED, true);
        }
    }

    public void saveState(Bundle state) {
        state.putBoolean(KEY_ENABLED, enabled);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        if (enabled) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX() < width / 10f ? ev.getX() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && downX >= 0 && ev.getX() - downX > width / 3f) {
                downX = -1;
                activity.finish();
                return true;
            }
        }
        return ((BaseActivity) activity).superDispatchTouchEvent(ev);
    }
}
