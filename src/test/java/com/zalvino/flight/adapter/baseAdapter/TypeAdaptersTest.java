/*
 * Robolectric tests of the two base list adapters through small subclasses. CityAdapter fills a
 * SingleTypeAdapter with three airport names, each bound to a TextView. RowAdapter gives
 * MultiTypeAdapter a TextView type for position 0 and an ImageView type for every other position.
 * The tests check that a passed-in view is reused when its type matches and replaced when it does
 * not. They also check that the filter keeps matching items off the main thread and holds back
 * items added after filtering until the next filter runs.
 */
package com.zalvino.flight.adapter.baseAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TypeAdaptersTest {

    static class CityAdapter extends SingleTypeAdapter<String> {
        CityAdapter(Context context) {
            super(context, new ArrayList<String>(Arrays.asList("Beijing Capital", "Shanghai Pudong", "Nanjing Lukou")));
        }

        @Override
        protected View newView(Context context, ViewGroup viewGroup) {
            return new TextView(context);
        }

        @Override
        protected void bindView(View view, Context context, String city, int position) {
            ((TextView) view).setText(city);
        }
    }

    static class RowAdapter extends MultiTypeAdapter<String> {
        RowAdapter(Context context) {
            super(context);
            addAll(Arrays.asList("header", "row"));
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 for the header at position 0 and type 1 for every other row; the base adapter
            // compares these types to decide whether a convert view can be reused.
            return position == 0 ? 0 : 1;
        }

        @Override
        protected View newView(Context context, ViewGroup viewGroup, int viewType) {
            return viewType == 0 ? new TextView(context) : new ImageView(context);
        }

        @Override
        protected void bindView(View view, Context context, String s, int viewType, int position) {
            view.setContentDescription(s);
        }
    }

    @Test
    public void singleTypeRowsAreBoundAndReused() {
        CityAdapter adapter = new CityAdapter(RuntimeEnvironment.getApplication());
        View first = adapter.getView(0, null, null);
        assertEquals("Beijing Capital", ((TextView) first).getText().toString());
        // The TextView made for position 0 is passed back for position 2 and must be rebound in
        // place rather than replaced.
        View again = adapter.getView(2, first, null);
        assertSame(first, again);
        assertEquals("Nanjing Lukou", ((TextView) again).getText().toString());
    }

    @Test
    public void multiTypeRowsReuseOnlyTheirOwnType() {
        RowAdapter adapter = new RowAdapter(RuntimeEnvironment.getApplication());
        View header = adapter.getView(0, null, null);
        // The header's TextView, offered as the convert view for a type 1 row, must not be reused;
        // a new ImageView is made instead.
        View row = adapter.getView(1, header, null);
        assertNotSame(header, row);
        assertEquals(ImageView.class, row.getClass());
        assertEquals("row", row.getContentDescription());
        // A convert view of the matching type is handed back as it is.
        assertSame(row, adapter.getView(1, row, null));
    }

    @Test
    public void filterKeepsItemsContainingOrHavingAWordStartingWithTheQuery() throws Exception {
        CityAdapter adapter = new CityAdapter(RuntimeEnvironment.getApplication());
        // Android filters on a worker thread and publishes on the main looper, so the loop sleeps
        // and idles up to 200 times (about 2 s) until the count leaves 3. The match ignores case,
        // so PU keeps only Shanghai Pudong.
        adapter.getFilter().filter("PU");
        for (int i = 0; i < 200 && adapter.getCount() == 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, adapter.getCount());
        assertEquals("Shanghai Pudong", adapter.getItem(0));

        adapter.addAll(Arrays.asList("Hangzhou Xiaoshan"));
        assertEquals("after filtering, new items wait for the next filter", 1, adapter.getCount());
        // The empty query brings back the whole list: the three first items plus the one added, 4
        // in all.
        adapter.getFilter().filter("");
        for (int i = 0; i < 200 && adapter.getCount() == 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, adapter.getCount());
    }
}
