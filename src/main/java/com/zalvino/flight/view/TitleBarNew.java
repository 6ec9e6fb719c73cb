/*
 * The constructor builds three 48 dp high containers aligned left, right and centre, and puts the
 * back button first in the left one. setTitleBar then replaces everything but that button on each
 * call. The back button goes back in the hosting activity unless a listener is given. titleView
 * always refers to the last center item passed, even when that is null.
 */
package com.zalvino.flight.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.utils.DensityUtils;

/**
 * Title bar: a back button and items on the left, a title in the middle, items on the right.
 */
public class TitleBarNew extends RelativeLayout {

    /** The title of the last center item set. */
    public TextView titleView;

    /**
     * Always child 0 of leftContainer; setTitleBar relies on that index to keep it.
     */
    private final TextView backButton;
    private final LinearLayout leftContainer;
    private final LinearLayout centerContainer;
    private final LinearLayout rightContainer;

    public TitleBarNew(Context context) {
        this(context, null);
    }

    public TitleBarNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A minimum height of 48 dp matches the containers, so the bar is never shorter than its
        // items.
        setBackgroundColor(getResources().getColor(R.color.title_bar_bg));
        setMinimumHeight(DensityUtils.dip2px(48));

        leftContainer = addContainer(ALIGN_PARENT_LEFT);
        backButton = new TextView(context);
        backButton.setText(R.string.title_back);
        backButton.setTextColor(Color.WHITE);
        backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        backButton.setGravity(Gravity.CENTER);
        backButton.setPadding(DensityUtils.dip2px(12), 0, DensityUtils.dip2px(12), 0);
        leftContainer.addView(backButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rightContainer = addContainer(ALIGN_PARENT_RIGHT);
        // The center container is added last, so where it overlaps a side container it is drawn on
        // top and gets touches first.
        centerContainer = addContainer(CENTER_IN_PARENT);
        // Installs the default back behaviour, so a bar never configured still goes back.
        setBackButtonClickListener(null);
    }

    private LinearLayout addContainer(int rule) {
        LinearLayout container = new LinearLayout(getContext());
        container.setGravity(Gravity.CENTER_VERTICAL);
        // Width follows the content, so each container is only as wide as its items; the height is
        // fixed at 48 dp.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(48));
        lp.addRule(rule);
        addView(container, lp);
        return container;
    }

    public void setTitleBar(boolean hasBackButton, TitleBarCenterItem centerItem) {
        // Passes no left items and no right items, so any items from an earlier call are cleared.
        setTitleBar(hasBackButton, null, centerItem);
    }

    public void setTitleBar(boolean hasBackButton, TitleBarItem[] leftItems, TitleBarCenterItem centerItem,
                            TitleBarItem... rightItems) {
        backButton.setVisibility(hasBackButton ? VISIBLE : GONE);
        // Removes every left child after index 0. With only the back button present this is
        // removeViews(1, 0), which removes nothing.
        leftContainer.removeViews(1, leftContainer.getChildCount() - 1);
        addItems(leftContainer, leftItems);
        centerContainer.removeAllViews();
        if (centerItem != null) {
            centerContainer.addView(centerItem);
        }
        // Set even when centerItem is null, so a bar without a title leaves titleView null.
        titleView = centerItem;
        rightContainer.removeAllViews();
        // With no right items, the varargs array is empty and the right side stays blank.
        addItems(rightContainer, rightItems);
    }

    private static void addItems(LinearLayout container, TitleBarItem[] items) {
        if (items != null) {
            for (TitleBarItem item : items) {
                // Each item fills the container's 48 dp height and takes only its own width.
                container.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /** null: the back button goes back in the hosting activity. */
    public void setBackButtonClickListener(View.OnClickListener listener) {
        if (listener != null) {
            backButton.setOnClickListener(listener);
        } else {
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an Activity context can go back, and with any other context the default
                    // click does nothing.
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).onBackPressed();
                    }
                }
            });
        }
    }
}
