/*
 * Pager that accepts only a QLoopPagerAdapter and hides its padding pages from clients. The
 * constructors register a LoopPageListener directly with ViewPager, and the overridden
 * setOnPageChangeListener only stores the client's listener, which that LoopPageListener then
 * calls with translated positions. Setting a loopable adapter with more than one page starts on
 * item 1, and getRealPosition maps raw items back to real indexes.
 */
package com.lantalio.patch.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.lantalio.patch.QLoopPagerAdapter;

public class QLoopViewPager extends ViewPager {
    /**
     * Set only in setAdapter; LoopPageListener reads its count and loopAble() to decide when to
     * jump.
     */
    QLoopPagerAdapter adapter;

    public QLoopViewPager(Context context) {
        super(context);
        init();
    }

    public QLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The call goes to super because the override below would only store the listener and
        // never register it with ViewPager.
        super.setOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public void setAdapter(final PagerAdapter adapter) {
        // A null adapter also fails this instanceof check and throws.
        if(!(adapter instanceof QLoopPagerAdapter)){
            throw new RuntimeException("must set a QLoopPagerAdapter");
        }
        this.adapter = (QLoopPagerAdapter) adapter;
        super.setAdapter(adapter);
        // Item 1 is the first real page, so the leading padding page is skipped on start.
        if(this.adapter.loopAble() && adapter.getCount() > 1) {
            setCurrentItem(1);
        }
    }

    /**
     * The client's listener, null until set; it receives positions without the padding pages.
     */
    ViewPager.OnPageChangeListener listener;
    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // ViewPager keeps the LoopPageListener registered in init, so replacing the client
        // listener leaves looping in place.
        this.listener = listener;
    }
    
    /**
     * Field initializers run before the constructor body reaches init(), so init registers a
     * non-null listener.
     */
    final OnPageChangeListener onPageChangeListener = new LoopPageListener(this);

    /**
     * Past the leading padding page, adapter positions shift down by one. With a count of 5, item
     * 2 gives 1, item 4, the trailing padding page, gives 0 and item 0 gives 2. Positions pass through unchanged
     * without looping or with one page or fewer.
     */
    public int getRealPosition(int position) {
        if(adapter == null || !adapter.loopAble() || adapter.getCount() <= 1)
            return position;
        if (position == 0) {
            // The leading padding page maps to the last real page, which is count minus 3 once
            // both padding pages are discounted.
            position = adapter.getCount()-3;
        } else if (position == adapter.getCount()-1) {
            position = 0;
        } else {
            position--;
        }
        return position;
    }

    @Override
    @Deprecated
    public int getCurrentItem() {
        // Returns the raw adapter item, padding pages included; getRealPosition() gives the
        // client-facing index.
        return super.getCurrentItem();
    }

    public int getRealPosition(){
        // Translation is done by the adapter's own getRealPosition, not by the overload above;
        // without an adapter the raw item is returned.
        int position = super.getCurrentItem();
        if(adapter != null)
            position = adapter.getRealPosition(position);
        return position;
    }
}
