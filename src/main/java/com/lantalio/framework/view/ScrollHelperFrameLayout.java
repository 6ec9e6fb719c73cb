/*
 * A frame layout that reports its own height, together with a fixed position index, to a listener
 * after each layout pass.
 */
package com.lantalio.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScrollHelperFrameLayout extends FrameLayout{
    private HeightListenser mHeightListenser;
    /**
     * Set only by the three-argument constructor; with the other constructors it stays 0.
     */
    private int mPosition;
    
    public interface HeightListenser{
        void setHeightValue(int height,int position);
    }
    public HeightListenser getmHeightListenser() {
        return mHeightListenser;
    }

    public void setmHeightListenser(HeightListenser mHeightListenser) {
        this.mHeightListenser = mHeightListenser;
    }
    public ScrollHelperFrameLayout(Context context) {
        super(context);
    }
    public ScrollHelperFrameLayout(Context context, HeightListenser listenser,int position){
        super(context);
        this.mHeightListenser = listenser;
        this.mPosition = position;
    }
    
    public ScrollHelperFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This fires on every layout pass, even when changed is false, so the listener can receive
        // the same height many times.
        if(mHeightListenser!=null){
            mHeightListenser.setHeightValue(getHeight(),mPosition);
        }
    }
}
