/*
 * Is the React-facing subclass of the sticky-header scroll frame. It takes its size directly from
 * the layout engine's measure specs. It also implements the clipping contract, so that
 * removeClippedSubviews can detach off-screen children of the content container.
 */
package com.lantalio.react.views.scroll;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.uimanager.MeasureSpecAssertions;
import com.facebook.react.views.scroll.OnScrollDispatchHelper;
import com.facebook.react.views.view.ReactClippingViewGroup;
import com.facebook.react.views.view.ReactClippingViewGroupHelper;

public class QReactScrollableView extends QScrollableView implements ReactClippingViewGroup {
	private final OnScrollDispatchHelper mOnScrollDispatchHelper = new OnScrollDispatchHelper();

	private Rect mClippingRect;
	private boolean mRemoveClippedSubviews;

	private Handler.Callback layoutCallback = null;

	public QReactScrollableView(Context context) {
		super(context, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both specs must be exact. The superclass measure is not called, so its content remeasure
		// and header sizing do not run here; the frame only records the given width and height.
		MeasureSpecAssertions.assertExplicitMeasureSpec(widthMeasureSpec, heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void setRemoveClippedSubviews(boolean removeClippedSubviews) {
		// The rect is created lazily on the first enable. It is kept when clipping is turned off,
		// so getClippingRect still works after a later disable.
		if (removeClippedSubviews && mClippingRect == null) {
			mClippingRect = new Rect();
		}
		mRemoveClippedSubviews = removeClippedSubviews;
		updateClippingRect();
	}

	@Override
	public boolean getRemoveClippedSubviews() {
		return mRemoveClippedSubviews;
	}

	@Override
	public void updateClippingRect() {
		// The visible rect is recomputed only while clipping is on. It is then pushed down to the
		// first child when that child also clips, so it can detach its own children that fall
		// outside the rect.
		if (mRemoveClippedSubviews) {
			Assertions.assertNotNull(mClippingRect);
			ReactClippingViewGroupHelper.calculateClippingRect(this, mClippingRect);
			View contentView = getChildAt(0);
			if (contentView instanceof ReactClippingViewGroup) {
				((ReactClippingViewGroup) contentView).updateClippingRect();
			}
		}
	}

	@Override
	public void getClippingRect(Rect outClippingRect) {
		// Asserts the rect exists, so calling this before clipping was ever enabled fails instead
		// of copying anything.
		outClippingRect.set(Assertions.assertNotNull(mClippingRect));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}


}
