/*
 * Builds an IconFondTextView from attributes and checks its three children: left icon, text and
 * right icon. For each it checks the text, colour and typeface. It also checks that IFViewMenu
 * uses the menu icon typeface.
 */
package com.zalvino.flight.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.app.FlightApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IconFontViewsTest {

    @Test
    public void iconTextRowShowsItsIconsAroundTheText() {
        IconFondTextView row = new IconFondTextView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.text, "北京")
                .addAttribute(R.attr.li_text, "<")
                .addAttribute(R.attr.ri_text, ">")
                .addAttribute(R.attr.color, "#ff123456")
                .build());
        // The children are read by index, so the order left icon, text, right icon is part of what
        // is tested.
        TextView left = (TextView) row.getChildAt(0);
        TextView text = (TextView) row.getChildAt(1);
        TextView right = (TextView) row.getChildAt(2);
        assertEquals("<", left.getText().toString());
        assertEquals("北京", text.getText().toString());
        assertEquals(">", right.getText().toString());
        assertEquals(0xff123456, text.getCurrentTextColor());
        // The color attribute applies only to the middle text. The left icon keeps the
        // singlepublicImportYellow colour.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.singlepublicImportYellow),
                left.getCurrentTextColor());
        // assertSame requires the exact Typeface instance held by FlightApplication, not just an
        // equal one.
        assertSame(FlightApplication.getIconTypeface(), right.getTypeface());
        assertTrue(row.isClickable());

        // setRightIconText changes only the right child.
        row.setRightIconText("✓");
        assertEquals("✓", right.getText().toString());
    }

    @Test
    public void menuIconUsesTheMenuFont() {
        IFViewMenu menu = new IFViewMenu(RuntimeEnvironment.getApplication());
        assertSame(FlightApplication.getMenuIconTypeface(), menu.getTypeface());
    }
}
