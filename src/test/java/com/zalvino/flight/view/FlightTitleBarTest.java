/*
 * Checks that FlightTitleBar replaces its title on each setTitleBar call and places a custom title
 * and menu item in its left and right containers. It also checks that its back button finishes the
 * hosting activity.
 */
package com.zalvino.flight.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlightTitleBarTest {

    /**
     * A plain BaseActivity subclass that gives the bar a real activity to host it and to be
     * finished.
     */
    public static class Host extends BaseActivity {
    }

    @Test
    public void titleMenusAndBackButton() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FlightTitleBar bar = new FlightTitleBar(host);
        host.setContentView(bar);
        ViewGroup left = (ViewGroup) bar.findViewById(R.id.title_left_container);
        ViewGroup right = (ViewGroup) bar.findViewById(R.id.title_right_container);

        bar.setTitleBar("选择乘机人");
        bar.setTitleBar("常用乘机人");
        // The second title replaces the first instead of being added beside it, so the left
        // container still holds one child.
        assertEquals(1, left.getChildCount());
        assertEquals("常用乘机人", ((TextView) left.getChildAt(0)).getText().toString());

        TextView title = new TextView(host);
        TitleBarItem add = new TitleBarItem(host);
        add.setTextTypeItem("新增");
        // false hides the back button. The given title goes into the left container and the item
        // into the right one.
        bar.setTitleBar(false, title, add);
        assertSame(title, left.getChildAt(0));
        assertSame(add, right.getChildAt(0));
        assertEquals(View.GONE, bar.findViewById(R.id.title_back).getVisibility());

        // Robolectric's SystemClock.sleep moves the fake clock forward 600 ms before the click.
        SystemClock.sleep(600);
        // performClick runs the click listener even though the back button is GONE.
        bar.findViewById(R.id.title_back).performClick();
        assertTrue(host.isFinishing());
    }
}
