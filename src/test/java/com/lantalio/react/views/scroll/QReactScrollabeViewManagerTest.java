/*
 * Checks QReactScrollableView with sticky headers at child indices 0 and 2 of a four-row column.
 * No script layout runs, so the test builds the content by hand and lays it out at 300x360 inside
 * a 150-high screen. It then sets scrollPosition through the UI manager. Scrolling moves the
 * content view itself, and a header view held by the scroll view takes the height of the last
 * sticky row that has passed the top.
 */
package com.lantalio.react.views.scroll;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.lantalio.react.ReactTestInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QReactScrollabeViewManagerTest {

    @Test
    public void scrollPositionMovesTheContentAndTheSectionHeaderSticksOnTop() {
        ReactContext context = ReactTestInstance.open("scroll_app");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        context.onResume(activity);
        UIManagerModule ui = context.getNativeModule(UIManagerModule.class);
        ui.createView(600, "RCTScrollableView", 1, ReactTestInstance.map("stickyHeaderIndices", ReactTestInstance.array(0, 2)));
        QReactScrollableView scroll = (QReactScrollableView) ui.resolveView(600);
        LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int height : new int[]{100, 100, 60, 100}) {
            TextView row = new TextView(activity);
            row.setText("row");
            rows.addView(row, new LinearLayout.LayoutParams(300, height));
        }
        // The content is added through the manager at index 0, and after layout the scroll view's
        // own header is read from index 1.
        new QReactScrollabeViewManager(null).addView(scroll, rows, 0);
        FrameLayout screen = new FrameLayout(activity);
        screen.addView(scroll, new FrameLayout.LayoutParams(300, 150));
        activity.setContentView(screen);
        // the engine's layout pass places the content (no engine runs here)
        rows.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        // The row heights sum to 100 + 100 + 60 + 100 = 360, which is the height given here.
        rows.layout(0, 0, 300, 360);
        scroll.requestLayout();
        // Idling the looper runs the requested layout, so the scroll view and its header are laid
        // out before any scroll.
        shadowOf(Looper.getMainLooper()).idle();
        View header = scroll.getChildAt(1);

        ui.updateView(600, "RCTScrollableView", ReactTestInstance.map("scrollPosition", ReactTestInstance.map("x", 0, "y", 120)));
        // The scroll offset is applied to the content LinearLayout, not to the scroll view.
        assertEquals(120, rows.getScrollY());
        assertEquals(View.VISIBLE, header.getVisibility());
        // At y 120, row 0 (0 to 100) has passed the top and row 2 starts at 200, so the header
        // takes row 0's height of 100.
        assertEquals(100, header.getLayoutParams().height);

        ui.updateView(600, "RCTScrollableView", ReactTestInstance.map("scrollPosition", ReactTestInstance.map("x", 0, "y", 250)));
        // At y 250, row 2 (200 to 260) has passed the top, so the header takes its height of 60.
        assertEquals(60, header.getLayoutParams().height);
    }
}
