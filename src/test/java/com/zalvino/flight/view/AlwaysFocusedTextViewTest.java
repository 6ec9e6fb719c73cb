/*
 * Checks that a new AlwaysFocusedTextView reports isFocused as true while hasFocus stays false.
 */
package com.zalvino.flight.view;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlwaysFocusedTextViewTest {

    @Test
    public void reportsFocusWithoutHavingIt() {
        AlwaysFocusedTextView view = new AlwaysFocusedTextView(RuntimeEnvironment.getApplication());
        assertTrue(!view.hasFocus() && view.isFocused());
    }
}
