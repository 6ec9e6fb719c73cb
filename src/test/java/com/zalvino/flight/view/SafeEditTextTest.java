/*
 * Drives the field's own key popup. With type 1 set, focusing the field shows a PopupWindow of
 * button rows, pressing keys edits the text, and the finishing key hides the popup. Without
 * setType, focusing shows no popup at all. The field helper places another focusable view first
 * and gives it focus, so the field's later requestFocus is a real focus change.
 */
package com.zalvino.flight.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SafeEditTextTest {

    /**
     * Walks the popup's content as rows of Buttons and clicks the first key whose label matches
     * exactly; a missing label fails the test instead of passing silently.
     */
    private static void press(PopupWindow keyboard, String label) {
        ViewGroup rows = (ViewGroup) keyboard.getContentView();
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++) {
                Button key = (Button) row.getChildAt(k);
                if (label.equals(key.getText().toString())) {
                    key.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no key " + label);
    }

    private static SafeEditText field(Activity activity) {
        SafeEditText edit = new SafeEditText(activity);
        View other = new View(activity);
        other.setFocusableInTouchMode(true);
        android.widget.LinearLayout root = new android.widget.LinearLayout(activity);
        root.addView(other);
        root.addView(edit);
        activity.setContentView(root);
        other.requestFocus();
        return edit;
    }

    @Test
    public void keyboardPopupTypesDigitsIntoTheField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SafeEditText edit = field(activity);
        edit.setType(1);
        edit.requestFocus();

        PopupWindow keyboard = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(keyboard.isShowing());
        press(keyboard, "1");
        press(keyboard, "3");
        press(keyboard, "8");
        // Worked trace: 1, 3 and 8 give 138, this key removes the last digit to leave 13, and 0
        // then gives the expected 130.
        press(keyboard, "删除");
        press(keyboard, "0");
        assertEquals("130", edit.getText().toString());
        press(keyboard, "完成");
        assertFalse(keyboard.isShowing());
    }

    @Test
    public void systemKeyboardModeShowsNoPopup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SafeEditText edit = field(activity);
        edit.requestFocus();
        // Robolectric gives null when no PopupWindow has been shown in this test, so null proves
        // no popup opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
