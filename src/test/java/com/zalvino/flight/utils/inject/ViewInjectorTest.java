/*
 * Checks that ViewInjector.inject fills a view's annotated fields from its children by id.
 * Optional fields whose id is missing are left null, and a missing required id raises
 * InjectException naming that id.
 */
package com.zalvino.flight.utils.inject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvino.flight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewInjectorTest {

    /**
     * message is required, retry is optional, and both asks for two ids as one optional array.
     */
    static class Row extends LinearLayout {
        @InjectView(viewId = R.id.message_text)
        TextView message;
        @InjectView(viewId = R.id.retry_button, optional = true)
        TextView retry;
        @InjectViews(ids = {R.id.message_text, R.id.title_back}, optional = true)
        TextView[] both;

        Row(Context context) {
            super(context);
        }
    }

    @Test
    public void annotatedFieldsGetTheirViews() {
        Row row = new Row(RuntimeEnvironment.getApplication());
        TextView message = new TextView(row.getContext());
        message.setId(R.id.message_text);
        row.addView(message);

        ViewInjector.inject(row);
        assertSame(message, row.message);
        assertNull(row.retry);
        // The array has one slot per listed id, in the order the ids are listed, even when an id
        // is not found.
        assertEquals(2, row.both.length);
        assertSame(message, row.both[0]);
        assertNull(row.both[1]);
    }

    @Test
    public void aMissingRequiredViewIsNamed() {
        Row row = new Row(RuntimeEnvironment.getApplication());
        try {
            ViewInjector.inject(row);
            fail();
        } catch (InjectException e) {
            // The error message is also passed as the assertion text, so a failure shows what
            // inject reported.
            assertTrue(e.getMessage(), e.getMessage().contains("message_text"));
        }
    }
}
