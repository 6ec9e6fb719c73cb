/*
 * A scroll view that passes each scroll position change to one optional listener and can ignore
 * touch input on demand.
 */
package com.lantalio.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class QScrollview extends ScrollView {

    private OnScrollChangedLister scrollChangedLister;

    public static interface OnScrollChangedLister {
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public QScrollview(Context context) {
        this(context, null);
    }

    public QScrollview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after the superclass has handled the change; a null listener means no callback is
        // made.
        if (scrollChangedLister != null)
            scrollChangedLister.onScrollChanged(l, t, oldl, oldt);

    }

    public void setScrollChangedLister(OnScrollChangedLister scrollChangedLister) {
        this.scrollChangedLister = scrollChangedLister;
    }
    
    /**
     * Defaults to true, so touch scrolling works until setScroll(false) is called.
     */
    private boolean isScroll=true;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When scrolling is off, returning false declines the touch event so the finger cannot
        // drag the content; only touch handling is blocked here, and scrollTo calls still move the
        // content.
        if(isScroll)
        return super.onTouchEvent(ev);
        else 
            return false;
    }

    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }
}
