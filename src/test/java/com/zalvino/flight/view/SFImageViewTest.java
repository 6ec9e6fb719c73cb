/*
 * Checks that the image view tints its drawable from view state. An enabled, unpressed view leaves
 * the drawable without a color filter. Pressing applies the pressed color with SRC_ATOP, and
 * disabling applies the disabled color even while the view is still pressed.
 */
package com.zalvino.flight.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;

import com.zalvino.flight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SFImageViewTest {

    @Test
    public void imageIsTintedByState() {
        // The two state colors are passed as attributes, the way a layout would set them.
        SFImageView view = new SFImageView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.atom_flight_colorPressed, "#ff00ff00")
                .addAttribute(R.attr.atom_flight_colorDisabled, "#ff888888")
                .build());
        view.setImageDrawable(new ColorDrawable(Color.RED));
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));

        // A draw comes before each assertion so that any tint applied while drawing is in place
        // before the filter is read.
        view.draw(canvas);
        assertNull(view.getDrawable().getColorFilter());
        view.setPressed(true);
        view.draw(canvas);
        assertEquals(new PorterDuffColorFilter(0xff00ff00, PorterDuff.Mode.SRC_ATOP), view.getDrawable().getColorFilter());
        view.setEnabled(false);
        view.draw(canvas);
        assertEquals("disabled wins over pressed",
                new PorterDuffColorFilter(0xff888888, PorterDuff.Mode.SRC_ATOP), view.getDrawable().getColorFilter());
    }
}
