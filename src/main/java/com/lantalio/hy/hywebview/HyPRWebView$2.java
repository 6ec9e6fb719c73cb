package com.lantalio.hy.hywebview;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lantalio.hy.debug.fragment.DebugFragment;
import com.lantalio.hy.debug.fragment.util.DebugFragmentUtil;

class HyPRWebView$2 implements View.OnTouchListener {
	final HyPRWebView webView;

	HyPRWebView$2(HyPRWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.webView.firstX = event.getRawX();
			this.webView.firstY = event.getRawY();
			this.webView.isClick = true;
			break;
		case MotionEvent.ACTION_MOVE:
			float moveX = event.getRawX() - this.webView.firstX;
			float moveY = event.getRawY() - this.webView.firstY;
			int distance = ViewConfiguration.get(this.webView.mActivity).getScaledTouchSlop();
			// Squared distances are compared to avoid a square root. With a slop of 8, the finger
			// must move more than 8px (64 squared).
			if (moveX * moveX + moveY * moveY > distance * distance) {
				int[] viewLoc = new int[2];
				this.webView.getLocationOnScreen(viewLoc);
				// The move applies only while the button centre would stay at least half a button
				// inside the view. Finger positions outside that band are ignored.
				if (event.getRawX() > viewLoc[0] + this.webView.mTvFloat.getMeasuredWidth() / 2
						&& event.getRawY() > viewLoc[1] + this.webView.mTvFloat.getMeasuredHeight() / 2
						&& event.getRawX() < viewLoc[0] + this.webView.getWidth() - this.webView.mTvFloat.getMeasuredWidth() / 2
						&& event.getRawY() < viewLoc[1] + this.webView.getHeight()
								- this.webView.mTvFloat.getMeasuredHeight() / 2) {
					FrameLayout.LayoutParams layoutPar = (FrameLayout.LayoutParams) this.webView.mTvFloat.getLayoutParams();
					// Margins are relative to this view, so its screen offset is subtracted, and
					// the button is centred under the finger.
					layoutPar.leftMargin = ((int) (event.getRawX() - this.webView.mTvFloat.getMeasuredWidth() / 2 - viewLoc[0]));
					layoutPar.topMargin = ((int) (event.getRawY() - this.webView.mTvFloat.getMeasuredHeight() / 2 - viewLoc[1]));
					this.webView.updateViewLayout(this.webView.mTvFloat, layoutPar);
					this.webView.isClick = false;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (this.webView.isClick) {
				// The view is handed over through a static field before the debug page is started.
				DebugFragment.mCurrentWebView = this.webView;
				Bundle bundle = new Bundle();
				DebugFragmentUtil.startFragemnt(this.webView.mActivity, DebugFragment.class, bundle);
			}
			break;
		}
		return false;
	}
}
