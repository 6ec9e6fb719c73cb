/*
 * Tests for three custom views. QSlidingUpPanelLayout must settle collapsed and expanded,
 * QRelativeLayout must hide a registered view while its height is reduced, and QScrollview must
 * report scroll changes to its listener. Each test drives the view directly and idles the main
 * looper so that posted work and settling animations complete.
 */
package com.lantalio.framework.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SlidingAndKeyboardViewsTest {

    @Test
    public void panelSlidesDownToItsCollapsedHeightAndUpToTheTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QSlidingUpPanelLayout layout = new QSlidingUpPanelLayout(activity, Robolectric.buildAttributeSet().build());
        View panel = new View(activity);
        layout.addView(new View(activity));
        // The panel is added second, and its top edge is what the asserts check.
        layout.addView(panel);
        activity.setContentView(layout);
        ShadowLooper.idleMainLooper();
        final List<String> events = new ArrayList<String>();
        // Only the end states are recorded; slide offsets are ignored.
        layout.setPanelSlideListener(new QSlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(QSlidingUpPanelLayout.SlideState state, float offset) {
            }

            @Override
            public void onPanelCollapsed(View view) {
                events.add("collapsed");
            }

            @Override
            public void onPanelExpanded(View view) {
                events.add("expanded");
            }

            @Override
            public void onPanelAnchored(View view) {
                events.add("anchored");
            }
        });

        layout.collapsePane();
        // Two seconds of looper time lets the slide animation settle.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(layout.isCollapsed());
        // 100 dp converted to pixels with rounding; at density 1.0 this is 100 px, so the
        // collapsed panel's top is expected 100 px above the layout's bottom.
        int bottomHeight = (int) (100 * activity.getResources().getDisplayMetrics().density + 0.5f);
        assertEquals(layout.getHeight() - bottomHeight, panel.getTop());

        // The event list is passed as the message, so a failure shows what was heard.
        assertTrue(events.toString(), events.contains("collapsed") && !events.contains("expanded"));
        layout.expandPanel();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(layout.isExpanded());
        assertEquals(0, panel.getTop());
        assertEquals("expanded", events.get(events.size() - 1));
    }

    @Test
    public void aLayoutShrunkByTheKeyboardHidesItsViewAndTheScrollViewReportsScrolls() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QRelativeLayout layout = new QRelativeLayout(activity);
        View bar = new View(activity);
        layout.setGoneView(bar);
        // The first layout sets the full height of 470. The second shrinks it by 200 px, as a
        // keyboard would, after which the bar must be GONE. Restoring 470 must make it visible
        // again.
        layout.layout(0, 0, 320, 470);
        layout.layout(0, 0, 320, 270);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, bar.getVisibility());
        layout.layout(0, 0, 320, 470);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, bar.getVisibility());

        QScrollview scroll = new QScrollview(activity);
        final List<Integer> tops = new ArrayList<Integer>();
        scroll.setScrollChangedLister(new QScrollview.OnScrollChangedLister() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                tops.add(t);
            }
        });
        View content = new View(activity);
        // 2000 px of content in a 400 px view leaves room to scroll, so scrollTo(0, 150) must
        // produce exactly one callback with top 150.
        content.setMinimumHeight(2000);
        scroll.addView(content);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 320, 400);
        scroll.scrollTo(0, 150);
        assertEquals("[150]", tops.toString());
    }
}
