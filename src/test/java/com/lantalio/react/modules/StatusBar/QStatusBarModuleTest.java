/*
 * Checks that the status bar module refuses to act before an Activity is attached, and that once
 * one is resumed its colour, translucency and hiding calls each report success and change that
 * Activity's window. The error is asserted before any Activity exists, so the order of setup here
 * matters.
 */
package com.lantalio.react.modules.StatusBar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;

import com.facebook.react.bridge.ReactContext;
import com.lantalio.react.ReactTestInstance;
import com.lantalio.react.ReactTestInstance.Answers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QStatusBarModuleTest {

    @Test
    public void colourTranslucencyAndHidingReachTheWindow() {
        ReactContext context = ReactTestInstance.open("statusbar_app");
        QStatusBarModule statusBar = context.getNativeModule(QStatusBarModule.class);
        Answers success = new Answers();
        Answers error = new Answers();
        statusBar.setColor("#ff0000", false, success, error);
        // Before onResume the context has no current Activity, so only the error callback fires,
        // and its map is compared by its string form.
        assertEquals("{error=Tried to change the status bar while not attached to an Activity}", error.last());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        context.onResume(activity);
        statusBar.setColor("#ff0000", false, success, error);
        statusBar.setTranslucent(true, success, error);
        statusBar.setHidden(true, success, error);
        // The window is checked only after the main looper is drained, so the changes are expected
        // to be posted there rather than applied inline.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, success.calls.size());
        assertEquals(Color.RED, activity.getWindow().getStatusBarColor());
        // Masking with 0x504 compares only those bits, so other visibility flags the window sets
        // do not affect the result.
        assertEquals(0x504, activity.getWindow().getDecorView().getSystemUiVisibility() & 0x504);
    }
}
