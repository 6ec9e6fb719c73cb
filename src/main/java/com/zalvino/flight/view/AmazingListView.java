package com.zalvino.flight.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalvino.flight.adapter.baseAdapter.suggest.SectionAdapter;

/**
 * ListView that draws a pinned section header over the first row. The header follows the
 * SectionAdapter's item kinds: 0 hidden, 1 shown, 2 pushed up by the next section.
 */
public class AmazingListView extends ListView {

	private SectionAdapter<?> adapter;

	private View mHeaderView;
	private int mHeaderViewWidth;
	private int mHeaderViewHeight;
	private boolean mHeaderViewVisible;

	public AmazingListView(Context context) {
		super(context);
	}

	public AmazingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AmazingListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinnedHeaderView(View view) {
		mHeaderView = view;
		if (mHeaderView != null) setFadingEdgeLength(0);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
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
			updateHeader(getFirstVisiblePosition());
		}
	}

	public void updateHeader(int position) {
		if (mHeaderView == null || adapter == null) return;
		int adapterPosition = position - getHeaderViewsCount();
		int kind = adapter.getItemKind(adapterPosition);
		if (kind == 0) {
			mHeaderViewVisible = false;
			return;
		}
		int y = 0;
		// The header fades as it is pushed up: alpha 255 * visible part / height.
		int alpha = 255;
		if (kind == 2) {
			View firstView = getChildAt(0);
			if (firstView == null) return;
			if (firstView.getBottom() < mHeaderView.getHeight()) {
				y = firstView.getBottom() - mHeaderView.getHeight();
				alpha = 255 * (mHeaderView.getHeight() + y) / mHeaderView.getHeight();
			}
		}
		adapter.bindView(mHeaderView, adapterPosition, alpha);
		if (mHeaderView.getTop() != y) mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
		mHeaderViewVisible = true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderViewVisible) drawChild(canvas, mHeaderView, getDrawingTime());
	}

	/**
	 * A SectionAdapter also becomes the scroll listener, which keeps the pinned header in step.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter instanceof SectionAdapter) {
			this.adapter = (SectionAdapter<?>) adapter;
			setOnScrollListener((SectionAdapter<?>) adapter);
		}
		super.setAdapter(adapter);
	}
}
