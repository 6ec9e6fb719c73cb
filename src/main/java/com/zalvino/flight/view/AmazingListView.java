package com.zalvino.flight.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalvino.flight.adapter.baseAdapter.suggest.SectionAdapter;

/**
 * ListView that draws a pinned section header over the first row, as
 * com.lantalio.framework.suggestion.AmazingListView does for its AmazingAdapter, here driven by a
 * SectionAdapter: getItemKind gives the header state (0 gone, 1 visible, 2 pushed up by the next
 * section) and bindView fills the header. The adapter also receives the scroll events.
 */
public class AmazingListView extends ListView {

	private SectionAdapter<?> adapter;
	private View headerView;
	private boolean headerVisible;

	public AmazingListView(Context context) {
		super(context);
	}

	public AmazingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeaderView(View view) {
		headerView = view;
		if (headerView != null) setFadingEdgeLength(0);
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter instanceof SectionAdapter) {
			this.adapter = (SectionAdapter<?>) adapter;
			setOnScrollListener(this.adapter);
		}
		super.setAdapter(adapter);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
			updateHeader(getFirstVisiblePosition());
		}
	}

	/** Positions count the list's own header views; the adapter's do not. */
	public void updateHeader(int position) {
		if (headerView == null || adapter == null) return;
		int adapterPosition = position - getHeaderViewsCount();
		int kind = adapter.getItemKind(adapterPosition);
		headerVisible = kind != 0;
		if (!headerVisible) return;
		int height = headerView.getMeasuredHeight();
		int y = 0;
		int alpha = 255;
		View first = getChildAt(0);
		if (kind == 2 && first != null && first.getBottom() < height) {
			y = first.getBottom() - height;
			alpha = 255 * (height + y) / height;
		}
		adapter.bindView(headerView, adapterPosition, alpha);
		if (headerView.getTop() != y) headerView.layout(0, y, headerView.getMeasuredWidth(), height + y);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) drawChild(canvas, headerView, getDrawingTime());
	}
}
