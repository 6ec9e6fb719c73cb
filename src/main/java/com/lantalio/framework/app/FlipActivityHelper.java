/*
 * Decides in dispatchTouchEvent whether a touch sequence is a rightward fling that closes the
 * activity, and otherwise passes the event on as the platform's dispatch does. The flag canFlip
 * gates the fling and survives recreation when onCreate and onSaveInstanceState are called from
 * the activity's own callbacks.
 */
package com.lantalio.framework.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Closes an activity with a swipe to the right (when it can flip), and hands every other touch to
 * the activity's views as Activity.dispatchTouchEvent does. The activity's dispatchTouchEvent
 * returns dispatchTouchEvent of its helper.
 */
public class FlipActivityHelper {

    private static final String KEY_CAN_FLIP = "_key_isFlip";

    private final Activity activity;
    private final GestureDetector detector;
    private boolean canFlip = true;

    public FlipActivityHelper(final Activity activity) {
        this.activity = activity;
        detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the detector did not see the down event.
                if (!canFlip || e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = Math.abs(e2.getY() - e1.getY());
                // Example on a 1080 px wide screen: the threshold is 270 px, so dx 300 with dy 100
                // closes, while dx 300 with dy 160 does not, being under twice 160.
                if (dx > activity.getResources().getDisplayMetrics().widthPixels / 4f && dx > 2 * dy) {
                    activity.finish();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Restores the flag saved by onSaveInstanceState; on a first start the default true stays.
     */
    public void onCreate(Bundle bundle) {
        if (bundle != null) {
            canFlip = bundle.getBoolean(KEY_CAN_FLIP, canFlip);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_CAN_FLIP, canFlip);
    }

    public boolean isCanFlip() {
        return canFlip;
    }

    public void setCanFlip(boolean canFlip) {
        this.canFlip = canFlip;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.onUserInteraction();
        }
        // The event is consumed here only when the fling really finished the activity.
        boolean flipped = detector.onTouchEvent(event) && activity.isFinishing();
        // Otherwise the window's views get it first and the activity's onTouchEvent last, as in
        // Activity.dispatchTouchEvent.
        return flipped || activity.getWindow().superDispatchTouchEvent(event) || activity.onTouchEvent(event);
    }
}
