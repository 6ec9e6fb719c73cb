/*
 * Checks that OnOffButton reads its starting state from an attribute, toggles on a tap, and
 * reports changes to its listener. setCheckedSilently does not report, and a disabled button
 * ignores taps while toggle still works.
 */
package com.zalvino.flight.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zalvino.flight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnOffButtonTest {

    /**
     * Down and up arrive at the same point and the same time, so this counts as a tap with no
     * drag.
     */
    private static void tap(OnOffButton button) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void tapTogglesTheSwitchAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // pub_pat_checked set to "true" makes the button start checked.
        OnOffButton button = new OnOffButton(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pub_pat_checked, "true").build());
        activity.setContentView(button);
        final List<Boolean> reported = new ArrayList<Boolean>();
        button.setOnCheckedChangeListener(new OnOffChangeListener() {
            @Override
            public void onChanged(OnOffButton v, boolean checkState) {
                reported.add(checkState);
            }
        });
        assertTrue(button.isChecked());
        // measure(0, 0) passes UNSPECIFIED for both dimensions, and the test expects the button's
        // own width of 72 px.
        button.measure(0, 0);
        assertEquals(72, button.getMeasuredWidth());

        tap(button);
        assertFalse(button.isChecked());
        assertEquals("[false]", reported.toString());
    }

    @Test
    public void silentSetAndDisabledTouchDoNotReport() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OnOffButton button = new OnOffButton(activity);
        activity.setContentView(button);
        final List<Boolean> reported = new ArrayList<Boolean>();
        button.setOnCheckedChangeListener(new OnOffChangeListener() {
            @Override
            public void onChanged(OnOffButton v, boolean checkState) {
                reported.add(checkState);
            }
        });
        // setCheckedSilently changes the state without calling the listener, so nothing is
        // reported yet.
        button.setCheckedSilently(true);
        assertTrue(button.isChecked());
        button.setEnabled(false);
        tap(button);
        // The disabled button ignores the tap and stays checked.
        assertTrue(button.isChecked());
        button.toggle();
        assertFalse(button.isChecked());
        // toggle works while the button is disabled and does report, so the single false comes
        // from toggle alone.
        assertEquals("[false]", reported.toString());
    }
}
