/*
 * A vertical LinearLayout that turns an array of titles into one horizontal row of equal-width
 * tabs, each inflated from a layout whose first child is the title and second the underline
 * indicator. setTabArray clears any earlier tabs and rebuilds; setCheck, setCurrentIndex and taps
 * recolor the chosen title, show its indicator and revert the previous one. setCheck notifies the
 * RowSelectListener, while setCheckWithouClick changes only the visuals. tabTexts, tabIndicators
 * and checkedIndex are shared state, so setTabArray must run before any selection call.
 */
package com.zalvino.flight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.lantalio.framework.view.listener.QOnClickListener;

import java.util.ArrayList;

public class UnderLineSwitchTab extends LinearLayout {

    // index 0: selected text color, index 1: unselected text color
    private int[] tabColors = {
            getResources().getColor(R.color.common_tab_select_txt),
            getResources().getColor(R.color.common_tab_unselect_txt)
    };
    /**
     * Parallel with tabIndicators: position i in both lists belongs to tab i, filled together in
     * buildTabs and emptied together in clearTabs.
     */
    private ArrayList<TextView> tabTexts = new ArrayList<TextView>();
    private ArrayList<View> tabIndicators = new ArrayList<View>();
    /**
     * Must be non-null when buildTabs runs, since it reads the array's length.
     */
    private String[] tabTitles = null;
    /**
     * -1 means no tab has been selected yet. Rebuilding the tabs resets it.
     */
    private int checkedIndex = -1;
    private RowSelectListener checkListener = null;

    /**
     * Only setTextSize pushes this to the TextViews; freshly built tabs keep the inflated layout's
     * size until it is called.
     */
    private int tabTextSize = 18;

    public void setTextSize(int textSize) {
        tabTextSize = textSize;
        for (TextView tv : tabTexts) {
            // The single-argument setTextSize treats the value as scaled pixels (sp).
            tv.setTextSize(tabTextSize);
        }
    }

    public UnderLineSwitchTab(Context context) {
        super(context, null);
        setOrientation(VERTICAL);
    }

    public UnderLineSwitchTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private void buildTabs() {
        int tabCount = tabTitles.length;
        // Reused for the container and every row; MATCH_PARENT with weight 1 inside the horizontal
        // container gives each tab an equal share.
        LinearLayout.LayoutParams lp_tab_layout = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lp_tab_layout.weight = 1;
        LinearLayout.LayoutParams lp_indicator_layout = new LayoutParams(LayoutParams.MATCH_PARENT,
                0);
        lp_indicator_layout.weight = 1;

        LinearLayout container = new LinearLayout(getContext());
        container.setLayoutParams(lp_tab_layout);
        container.setOrientation(LinearLayout.HORIZONTAL);

        for (int i = 0; i < tabCount; i++) {
            // Captured as final so each click listener remembers its own tab.
            final int position = i;

            LinearLayout row = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                    R.layout.item_empty_tab, null);
            row.setLayoutParams(lp_tab_layout);

            TextView tv_title = (TextView) row.getChildAt(0);
            tv_title.setText(tabTitles[i]);

            View v_indicator = row.getChildAt(1);
            // Every tab starts hidden and unselected; nothing is highlighted until a selection
            // call.
            v_indicator.setVisibility(View.INVISIBLE);

            row.setOnClickListener(new QOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Read at click time, so setCanClick also affects tabs that already exist.
                    if (clickable) {
                        setCheck(position);
                    }
                }
            }));
            if (tabColors != null && tabColors.length > 0) {
                tv_title.setTextColor(tabColors[1]);
            }
            tabTexts.add(tv_title);
            tabIndicators.add(v_indicator);
            container.addView(row);
        }
        addView(container);
    }

    /**
     * Indexes at or beyond the tab count are silently ignored. Example: checked 0, setCheck(2)
     * reverts tab 0, highlights tab 2 and reports 2. Re-selecting the current index changes
     * nothing visually but still notifies the listener.
     */
    public void setCheck(int index) {
        if (index < tabTexts.size()) {
            if (checkedIndex == -1) {
                tabTexts.get(index).setTextColor(tabColors[0]);
                tabIndicators.get(index).setVisibility(View.VISIBLE);
            } else if (checkedIndex != index) {
                tabTexts.get(checkedIndex).setTextColor(tabColors[1]);
                tabIndicators.get(checkedIndex).setVisibility(View.INVISIBLE);
                tabTexts.get(index).setTextColor(tabColors[0]);
                tabIndicators.get(index).setVisibility(View.VISIBLE);
            }
            checkedIndex = index;
            if (checkListener != null) {
                checkListener.onItemSelected(this, index);
            }
        }

    }

    /**
     * Same state change as setCheck but never calls the listener.
     */
    public void setCheckWithouClick(int index) {
        if (index < tabTexts.size()) {
            if (checkedIndex == -1) {
                tabTexts.get(index).setTextColor(tabColors[0]);
                tabIndicators.get(index).setVisibility(View.VISIBLE);
            } else if (checkedIndex != index) {
                tabTexts.get(checkedIndex).setTextColor(tabColors[1]);
                tabIndicators.get(checkedIndex).setVisibility(View.INVISIBLE);
                tabTexts.get(index).setTextColor(tabColors[0]);
                tabIndicators.get(index).setVisibility(View.VISIBLE);
            } else if (tabIndicators.get(index).getVisibility() == View.INVISIBLE) {
                tabTexts.get(index).setTextColor(tabColors[0]);
                tabIndicators.get(index).setVisibility(View.VISIBLE);
            }
            checkedIndex = index;
        }

    }

    public void setTabArray(String[] tabArray) {
        // Clearing also resets checkedIndex, so no selection carries over to the new titles.
        if (tabTexts.size() > 0) {
            clearTabs();
        }
        tabTitles = tabArray;
        buildTabs();
    }

    public void setTabArray(int textSize, String[] tabArray) {
        // Building first ensures setTextSize reaches the new TextViews.
        setTabArray(tabArray);
        setTextSize(textSize);
    }

    private void clearTabs() {
        tabTexts.clear();
        tabIndicators.clear();
        checkedIndex = -1;
        removeAllViews();
    }

    public void setTabLabelName(String label, int index) {
        // No range check here; an out-of-range index throws IndexOutOfBoundsException from the
        // list.
        tabTexts.get(index).setText(label);
    }

    public void setCurrentIndex(int index) {
        if (index < tabTexts.size()) {
            // Goes through setCheck, so the listener is notified.
            setCheck(index);
        }
    }

    /**
     * 取消/恢复组件的点击事件
     * 
     * @param c
     */
    public void setCanClick(boolean c) {
        this.clickable = c;
    }

    boolean clickable = true;

    /**
     * Setter for property 'onCheckedChangeListener'.
     * 
     * @param checkedChangeListener
     *            Value to set for property 'onCheckedChangeListener'.
     */
    public void setOnCheckedChangeListener(RowSelectListener checkedChangeListener) {
        // Replaces any earlier listener; null stops notifications, as setCheck checks for it.
        checkListener = checkedChangeListener;
    }
}
