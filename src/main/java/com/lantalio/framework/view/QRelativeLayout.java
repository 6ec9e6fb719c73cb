/*
 * Hides a registered view when this layout loses more than 150 pixels of height, as when a soft
 * keyboard opens, and shows it again on any other size change. The check runs in a Handler post
 * after the size change.
 */
package com.lantalio.framework.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class QRelativeLayout extends RelativeLayout {
    View view = null;
    
    public QRelativeLayout(Context context) {
        super(context);
    }

    public QRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public void setGoneView(View view) {
        this.view= view;
    }
    
    /**
     * Created on the constructing thread's looper, so the posted checks run on that thread,
     * normally the UI thread.
     */
    private final Handler uiHandler = new Handler();

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw,
            final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                if (view != null) {
                    // Example: a height going from 1200 to 900 gives 300 > 150, so the view is
                    // hidden; any growth, or a shrink of 150 or less, makes it visible.
                    if (oldh - h > SOFTKEYPAD_MIN_HEIGHT) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);

                    }
                }
            }
        });
    }

    /**
     * A raw pixel count, not scaled by screen density.
     */
    private final static int SOFTKEYPAD_MIN_HEIGHT = 150;
}
