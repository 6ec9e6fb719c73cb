/*
 * Checks that ScrollHelperView inflates top and bottom bars from its layout attributes, keeps
 * margin views sized to them, and slides the bars off screen as the list scrolls down and back as
 * it scrolls up. A second test builds a ScrollHelper around a list that already has a parent, and
 * checks that the list ends up wrapped in a new container that takes its place.
 */
package com.lantalio.framework.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListViewForScroll;
import com.lantalio.framework.R;
import com.lantalio.framework.utils.ScrollHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScrollHelperViewTest {

    /**
     * Each step scrolls by the given pixels, then idles so that scroll callbacks run. The final
     * 400 ms idle lets the bar animations end before anything is asserted.
     */
    private static void scroll(ListView list, int steps, int by) {
        for (int i = 0; i < steps; i++) {
            list.scrollListBy(by);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    @Test
    public void barsFromTheAttributesSlideAwayWhileTheListScrollsDownAndComeBackOnTheWayUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The attributes point at platform list-item layouts, which gives bars with a nonzero
        // height.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pub_fw_ScrollHelperTopView, "@android:layout/simple_list_item_1")
                .addAttribute(R.attr.pub_fw_ScrollHelperBottomView, "@android:layout/simple_list_item_2").build();
        ScrollHelperView view = new ScrollHelperView(activity, attrs);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 100; i++) {
            rows.add("航班 " + i);
        }
        ListView list = view.getmPtrlv().getRefreshableView();
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        activity.setContentView(view);
        ShadowLooper.idleMainLooper();

        View top = view.getmTopView();
        View bottom = view.getmBottomView();
        ScrollHelper helper = view.getmScrollHelper();
        assertTrue(top.getHeight() > 0 && bottom.getHeight() > 0);
        // The top margin view matches the top bar's measured height, and the bottom margin matches
        // through its layout params height.
        assertEquals(top.getHeight(), helper.getTopMarginView().getHeight());
        assertEquals(bottom.getHeight(), helper.getBottomMarginView().getLayoutParams().height);

        // 40 steps of 10 px is 400 px down: the top bar must be moved up by its full height and
        // the bottom bar down by its full height.
        scroll(list, 40, 10);
        assertEquals(-top.getHeight(), top.getTranslationY(), 0.5f);
        assertEquals(bottom.getHeight(), bottom.getTranslationY(), 0.5f);

        // 30 px back up is enough to bring both bars back to a translation of 0.
        scroll(list, 3, -10);
        assertEquals(0, top.getTranslationY(), 0.5f);
        assertEquals(0, bottom.getTranslationY(), 0.5f);
    }

    @Test
    public void aHelperBuiltWithoutItsViewWrapsTheListInItsOwnParent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        PullToRefreshListViewForScroll list = new PullToRefreshListViewForScroll(activity);
        parent.addView(list);
        View top = new View(activity);
        new ScrollHelper(list, top, new View(activity), false);
        // The top bar must now have a parent, and the list must sit two levels below the view that
        // became the frame's first child.
        assertTrue(top.getParent() != null && list.getParent().getParent() == parent.getChildAt(0));
    }
}
