/*
 * Wraps a client page-change listener for a looping pager and adds the looping jump. Each scroll,
 * select and state callback is forwarded to pager.listener, with positions first passed through
 * the pager's getRealPosition so the client never sees padding pages. When scrolling comes to rest
 * on a padding page of a loopable adapter, the pager is moved without animation to the real page
 * that page stands for.
 */
package com.lantalio.patch.view;

import android.support.v4.view.ViewPager;

class LoopPageListener implements ViewPager.OnPageChangeListener{
    
    /**
     * The pager whose client listener, adapter and position mapping are read on every callback; it
     * is set once in the constructor.
     */
    final QLoopViewPager pager;
    
    LoopPageListener(QLoopViewPager pager){
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This runs on every scroll callback and asks the parent not to intercept touch events
        // while the pager is scrolling.
        pager.getParent().requestDisallowInterceptTouchEvent(true);
        if (pager.listener != null)
            pager.listener.onPageScrolled(pager.getRealPosition(position), positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        if (pager.listener != null)
            pager.listener.onPageSelected(pager.getRealPosition(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pager.listener != null)
            pager.listener.onPageScrollStateChanged(state);
        // The client listener has already seen the state change before any jump below, and no jump
        // happens without an adapter or when it is not loopable.
        if(pager.adapter != null && pager.adapter.loopAble())
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // jump from the padding pages back to the matching real page
                    if (pager.getCurrentItem() == 0) {
                        // With a count of 5, resting on item 0 moves to item 3, the last real
                        // page; passing false skips the animation so the swap is not seen.
                        pager.setCurrentItem(pager.adapter.getCount() -2, false);
                    }
                    if (pager.getCurrentItem() == pager.adapter.getCount()-1) {
                        // With a count of 5, resting on item 4 moves to item 1, the first real
                        // page.
                        pager.setCurrentItem(1, false);
                    }
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    break;
            }
    }
    
}
