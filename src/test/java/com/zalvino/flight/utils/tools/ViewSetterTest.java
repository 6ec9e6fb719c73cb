/*
 * Checks the contract of ViewSetter.getSetter(view).set(method, valid, visibility, data...). The
 * setter is chosen by the view's type. When it shows data, set returns true and makes the view
 * VISIBLE. When the data is empty or valid is false, it applies the given visibility and returns
 * false.
 */
package com.zalvino.flight.utils.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewSetterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void setterFitsTheViewTypeAndShowsTheData() {
        Button button = new Button(context);
        // The button starts GONE, which shows that a successful set makes it VISIBLE again.
        button.setVisibility(View.GONE);
        // The first data item is used as a format string and the rest as its arguments, so "%s元"
        // with 980 gives "980元".
        assertTrue(ViewSetter.getSetter(button).set(ViewSetter.Method.Text, true, View.GONE, "%s元", 980));
        assertEquals("980元", button.getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());

        ImageView image = new ImageView(context);
        ColorDrawable logo = new ColorDrawable(0xff0000ff);
        assertTrue(ViewSetter.getSetter(image).set(ViewSetter.Method.Src, true, View.GONE, logo));
        assertEquals(logo, image.getDrawable());

        LinearLayout row = new LinearLayout(context);
        // The same drawable goes to an ImageView through Src and to a layout through Background.
        assertTrue(ViewSetter.getSetter(row).set(ViewSetter.Method.Background, true, View.GONE, logo));
        assertEquals(logo, row.getBackground());
    }

    @Test
    public void emptyOrInvalidDataAppliesTheGivenVisibility() {
        Button button = new Button(context);
        // An empty string counts as no data even when valid is true, so the given INVISIBLE is
        // applied.
        assertFalse(ViewSetter.getSetter(button).set(ViewSetter.Method.Text, true, View.INVISIBLE, ""));
        assertEquals(View.INVISIBLE, button.getVisibility());
        // When valid is false, non-empty text still leads to false and the given visibility.
        assertFalse(ViewSetter.getSetter(button).set(ViewSetter.Method.Text, false, View.GONE, "北京"));
        assertEquals(View.GONE, button.getVisibility());
        // NotCare with no data still returns true and makes the view VISIBLE.
        assertTrue(ViewSetter.getSetter(button).set(ViewSetter.Method.NotCare, true, View.GONE));
        assertEquals(View.VISIBLE, button.getVisibility());
        try {
            // Src on a Button throws a RuntimeException instead of returning false.
            ViewSetter.getSetter(button).set(ViewSetter.Method.Src, true, View.GONE, "x");
            fail("a text view has no image");
        } catch (RuntimeException expected) {
        }
    }
}
