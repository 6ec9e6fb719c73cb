/*
 * A ListView that draws one section header pinned over the top of its rows. The adapter must be an
 * AmazingAdapter. For the first visible position it reports whether the header is hidden (0),
 * shown in place (1) or being pushed up by the next section (2), and it fills the header view. The
 * header is not a child of the list: onMeasure sizes it, onLayout places it and calls
 * configureHeaderView, and dispatchDraw paints it after the rows so it sits on top. setAdapter
 * also registers the adapter as the scroll listener.
 */
package com.lantalio.framework.suggestion;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AmazingListView extends ListView {
	
	public static final String TAG = AmazingListView.class.getSimpleName();
	
	/**
	 * Set only through setAdapter; configureHeaderView does nothing until it is set.
	 */
	private AmazingAdapter adapter;
	
	//for the header you want to pin to the top
	private View mHeaderView;
	private int mHeaderViewWidth;
	private int mHeaderViewHeight;
	/**
	 * Decides whether dispatchDraw paints the header at all.
	 */
	private boolean mHeaderViewVisible;
	
	public void setPinnedHeaderView(View view) {
		mHeaderView = view;
		// Passing null leaves the fading edge unchanged; requestLayout makes onMeasure and
		// onLayout size and place the new header.
		if (mHeaderView != null) setFadingEdgeLength(0);
		requestLayout();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// Measured by hand with the list's own specs because it is never added as a child.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			// Refreshes the header state for the current scroll position on every layout pass.
			configureHeaderView(getFirstVisiblePosition());
		}
	}
	
	public void configureHeaderView(int position) {
		if (mHeaderView == null) return;
		if (adapter == null) return;
		
		// Subtracting the list's header views turns the list position into an adapter position;
		// with one header view and position 0 the adapter gets -1.
		int state = adapter.getPinnedHeaderState(position - getHeaderViewsCount());
		
		switch (state) {
		// header gone
		case 0: {
			mHeaderViewVisible = false;
			break;
		}
		
		// header visible
		case 1: {
			
			adapter.configurePinnedHeader(mHeaderView, position - getHeaderViewsCount(), 255);
			// Moved back to the top only when it is not already there, for example after a push-up
			// in state 2.
			if (mHeaderView.getTop() != 0) mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			mHeaderViewVisible = true;
			break;
		}
		
		// header pushed up by the next section
		case 2: {
			View firstView = getChildAt(0);
			// With no visible rows nothing is drawn into and mHeaderViewVisible keeps its previous
			// value; any state other than 0, 1 or 2 also changes nothing.
			if (firstView != null) {
				int bottom = firstView.getBottom();
				int headerHeight = mHeaderView.getHeight();
				int y;
				int alpha;
				// The header slides up by however far the first row's bottom is above its height
				// and fades in step. With headerHeight 40 and bottom 30: y = -10 and alpha = 255 *
				// 30 / 40 = 191.
				if (bottom < headerHeight) {
					y = (bottom - headerHeight);
					alpha = 255 * (headerHeight + y) / headerHeight;
				} else {
					y = 0;
					alpha = 255;
				}
				adapter.configurePinnedHeader(mHeaderView, position - getHeaderViewsCount(), alpha);
				if (mHeaderView.getTop() != y) mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
				mHeaderViewVisible = true;
			}
			break;
		}
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the rows so it covers them, using the list's drawing time for any animation.
		if (mHeaderViewVisible && mHeaderView != null) drawChild(canvas, mHeaderView, getDrawingTime());
	}
	
	public AmazingListView(Context context) {
		super(context);
	}
	
	public AmazingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AmazingListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter != null) {
			// Any other adapter type is rejected; a null adapter is ignored entirely and the
			// previous adapter stays in place.
			if (!(adapter instanceof AmazingAdapter)) {
				throw new IllegalArgumentException(AmazingListView.class.getSimpleName()
						+ " must use adapter of type " + AmazingAdapter.class.getSimpleName());
			}

			this.adapter = (AmazingAdapter) adapter;
			setOnScrollListener((AmazingAdapter) adapter);
			// a temporary footer makes the list wrap the adapter, so footers can still be added later
			View header = new View(getContext());
			super.addFooterView(header);
			super.setAdapter(adapter);
			// Removed right after setAdapter, so no empty footer row ever shows.
			super.removeFooterView(header);
		}
	}
	
	
}
