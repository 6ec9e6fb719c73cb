/*
 * A Robolectric test of the StartActivity splash: its window carries the full-screen flag, its
 * content is shown, and a complete Back key press leaves it unfinished.
 */
package com.zalvino.flight.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void splashFillsTheScreenAndBackDoesNotLeaveIt() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(splash.findViewById(android.R.id.content).isShown());

        // Both key events are sent, because Back is normally handled when the key goes up.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.isFinishing());
    }
}
