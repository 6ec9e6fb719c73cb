/*
 * A container that builds three views from XML attributes: an optional top view, an optional
 * bottom view and a pull-to-refresh list. It then hands itself to a ScrollHelper. The views are
 * only created here and are not added as children. ScrollHelper is built last and receives this
 * view, so the three fields are already set by then. The setters let callers replace any of them.
 */
package com.lantalio.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListViewForScroll;
import com.lantalio.framework.utils.ScrollHelper;

public class ScrollHelperView extends FrameLayout{
    private View mTopView;
    private View mBottomView;
    private PullToRefreshListViewForScroll mPtrlv;
    private ScrollHelper mScrollHelper;
    
    public ScrollHelper getmScrollHelper() {
        return mScrollHelper;
    }

    public void setmScrollHelper(ScrollHelper mScrollHelper) {
        this.mScrollHelper = mScrollHelper;
    }

    public PullToRefreshListViewForScroll getmPtrlv() {
        return mPtrlv;
    }

    public void setmPtrlv(PullToRefreshListViewForScroll mPtrlv) {
        this.mPtrlv = mPtrlv;
    }

    public View getmTopView() {
        return mTopView;
    }

    public void setmTopView(View mTopView) {
        this.mTopView = mTopView;
    }

    public View getmBottomView() {
        return mBottomView;
    }

    public void setmBottomView(View mBottomView) {
        this.mBottomView = mBottomView;
    }

    public ScrollHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }
    
    public ScrollHelperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
      init(context, attrs, defStyle);
    }
    
    private void init(Context context, AttributeSet attrs, int defStyleAttr){
        TypedArray a = context.obtainStyledAttributes(attrs, com.lantalio.framework.R.styleable.pub_fw_ScrollHelper, defStyleAttr, 0);
        // Indices 0, 1 and 2 of the pub_fw_ScrollHelper styleable select the top, bottom and list
        // layouts; a missing top or bottom attribute leaves that field null.
        if(a.hasValue(0)){
            int topId=a.getResourceId(0, 0);
            // Inflated with no parent, so the view is not attached here and the layout params of
            // that layout's root are not applied.
            mTopView=LayoutInflater.from(getContext()).inflate(topId, null);
        }
        if(a.hasValue(1)){
            int bottomId = a.getResourceId(1, 0);
            mBottomView=LayoutInflater.from(getContext()).inflate(bottomId, null);
        }
        if(a.hasValue(2)){
            int listId=a.getResourceId(2, 0);
            // A list attribute of 0 and a missing attribute both fall back to a plain list built
            // in code, so mPtrlv is never null after init. A layout resource given here needs a
            // PullToRefreshListViewForScroll root or the cast fails.
            if(listId!=0){
                mPtrlv=(PullToRefreshListViewForScroll) LayoutInflater.from(getContext()).inflate(listId, null);
            }else {
                mPtrlv=new PullToRefreshListViewForScroll(getContext());
            }
        }else {
            mPtrlv = new PullToRefreshListViewForScroll(getContext());
        }
        // Released before the helper is built; the TypedArray must not be read after this.
        a.recycle();
        mScrollHelper = new ScrollHelper(this);
    }

}
