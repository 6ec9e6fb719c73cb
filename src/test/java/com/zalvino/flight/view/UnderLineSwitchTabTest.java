/*
 * Checks that tapping a tab reports its index to the RowSelectListener and marks that tab with the
 * selected text color and a visible underline view, while the other tab gets the unselected color
 * and an invisible underline. After setCanClick(false), neither a tap nor setCheck reaches the
 * listener.
 */
package com.zalvino.flight.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvino.flight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class UnderLineSwitchTabTest {

    /**
     * Tab i is child i of the first child; inside each tab, child 0 is the label and child 1 the
     * underline.
     */
    private static LinearLayout tab(UnderLineSwitchTab tabs, int i) {
        return (LinearLayout) ((LinearLayout) tabs.getChildAt(0)).getChildAt(i);
    }

    private static void click(View v) {
        // Advances the clock by 600 ms before each click, so clicks never come closer together
        // than that.
        SystemClock.sleep(600);
        v.performClick();
    }

    @Test
    public void tappedTabIsUnderlinedAndReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnderLineSwitchTab tabs = new UnderLineSwitchTab(activity);
        final List<Integer> selected = new ArrayList<Integer>();
        tabs.setOnCheckedChangeListener(new RowSelectListener() {
            @Override
            public void onItemSelected(LinearLayout layout, int position) {
                selected.add(position);
            }
        });
        tabs.setTabArray(new String[]{"全部订单", "待支付"});
        // This selects tab 0 without a report, which is why the list holds only the tap on tab 1.
        tabs.setCheckWithouClick(0);

        click(tab(tabs, 1));
        assertEquals("[1]", selected.toString());
        int on = activity.getResources().getColor(R.color.common_tab_select_txt);
        int off = activity.getResources().getColor(R.color.common_tab_unselect_txt);
        assertEquals(on, ((TextView) tab(tabs, 1).getChildAt(0)).getCurrentTextColor());
        assertEquals(View.VISIBLE, tab(tabs, 1).getChildAt(1).getVisibility());
        assertEquals(off, ((TextView) tab(tabs, 0).getChildAt(0)).getCurrentTextColor());
        assertEquals(View.INVISIBLE, tab(tabs, 0).getChildAt(1).getVisibility());

        tabs.setCanClick(false);
        click(tab(tabs, 0));
        tabs.setCheck(5);
        assertEquals("[1]", selected.toString());
    }
}
