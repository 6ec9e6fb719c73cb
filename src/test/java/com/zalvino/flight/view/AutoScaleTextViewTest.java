/*
 * Checks that AutoScaleTextView picks a text size between its min and max size attributes so the
 * text fits its width.
 */
package com.zalvino.flight.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.AttributeSet;

import com.zalvino.flight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoScaleTextViewTest {

    @Test
    public void textShrinksToFitItsWidth() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.atom_flight_minTextSize, "12px")
                .addAttribute(R.attr.atom_flight_maxTextSize, "20px")
                .build();
        AutoScaleTextView view = new AutoScaleTextView(RuntimeEnvironment.getApplication(), attrs);
        // layout sets a 100 by 40 px frame directly, without a parent or a measure pass.
        view.layout(0, 0, 100, 40);

        view.setText("京");
        // A single character fits at the maximum size of 20.
        assertEquals(20f, view.getPaint().getTextSize(), 0f);
        view.setText("北京首都国际机场 T3 航站楼".repeat(10));
        // The long string cannot fit even at the minimum, so the size stops at 12 and goes no
        // lower. The view is then expected to be selected.
        assertEquals(12f, view.getPaint().getTextSize(), 0f);
        assertTrue(view.isSelected());
    }
}
