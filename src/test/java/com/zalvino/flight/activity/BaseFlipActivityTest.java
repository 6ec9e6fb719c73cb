/*
 * Checks BaseFlipActivity's swipe-to-close handling with Page, a minimal subclass whose whole
 * content is one clickable view. touch sends a down event and an up event 100 ms apart at a fixed
 * y. It then idles the main looper so that any finish or click posted by the touch handling runs
 * before the assertions.
 */
package com.zalvino.flight.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFlipActivityTest {

    public static class Page extends BaseFlipActivity {
        /**
         * Set by the content view's click listener, so it shows that a touch got through to the
         * content.
         */
        boolean tapped;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            View content = new View(this);
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tapped = true;
                }
            });
            setContentView(content);
        }
    }

    private static void touch(Page page, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 200, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipeFromTheLeftEdgeFinishesTheScreen() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        int width = page.getResources().getDisplayMetrics().widthPixels;
        // Starts 2 px from the left edge and lifts at 60% of the screen width, which the test
        // expects to finish the page.
        touch(page, 2, width * 0.6f);
        assertTrue(page.isFinishing());
    }

    @Test
    public void otherTouchesReachTheScreensViews() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        int width = page.getResources().getDisplayMetrics().widthPixels;
        touch(page, width / 2f, width / 2f);
        assertTrue(page.tapped);
        // Moves from one third of the width to the full width, a long distance, but it starts away
        // from the edge.
        touch(page, width / 3f, width);
        assertFalse("a swipe that starts away from the edge stays", page.isFinishing());
    }
}
