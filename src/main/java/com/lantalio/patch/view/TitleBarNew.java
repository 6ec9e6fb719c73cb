/*
 * Lays out one horizontal row of at least 48dp. setTitleBar clears it and adds, in order, the back
 * button if asked, the non-null left items, the centre item taking all remaining width, and the
 * non-null right items. The back button calls the listener set by setBackButtonClickListener, or
 * else the hosting activity's onBackPressed.
 */
package com.lantalio.patch.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title bar: back button, left items, the centre item and right items. The back button finishes
 * the activity unless another listener is set.
 */
public class TitleBarNew extends LinearLayout {

    private final TextView backButton;
    /**
     * Read on every click, so setting it after the bar is built still takes effect.
     */
    private OnClickListener backListener;

    public TitleBarNew(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // 48 dp converted to pixels for the current screen density.
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        backButton = new TitleBarItem(context);
        backButton.setText("<");
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, onBackPressed runs only when the view's context is an
                // Activity; otherwise the click does nothing.
                if (backListener != null) {
                    backListener.onClick(v);
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    public void setTitleBar(boolean showBackButton, TitleBarItem[] leftItems, TitleBarCenterItem centerItem,
                            TitleBarItem[] rightItems) {
        removeAllViews();
        if (showBackButton) {
            addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        addItems(leftItems);
        if (centerItem != null) {
            // Zero width with weight 1 makes the centre item take all width left by the back
            // button and the side items.
            addView(centerItem, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addItems(rightItems);
    }

    private void addItems(TitleBarItem[] items) {
        if (items != null) {
            for (TitleBarItem item : items) {
                if (item != null) {
                    addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                }
            }
        }
    }

    public void setBackButtonClickListener(OnClickListener listener) {
        backListener = listener;
    }
}
