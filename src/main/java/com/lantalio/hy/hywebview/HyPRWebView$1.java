package com.lantalio.hy.hywebview;

import android.annotation.TargetApi;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

class HyPRWebView$1 implements ViewTreeObserver.OnGlobalLayoutListener {
	final HyPRWebView webView;

	HyPRWebView$1(HyPRWebView webView) {
		this.webView = webView;
	}

	@Override
	@TargetApi(16)
	public void onGlobalLayout() {
		// Runs after the first layout only, then unregisters itself. It places the button two
		// button-widths from the right and three from the bottom; both use the width. Example: a
		// 1080×1920 view with a 180px button gives left 720 and top 1380.
		FrameLayout.LayoutParams layoutPar = (FrameLayout.LayoutParams) this.webView.mTvFloat.getLayoutParams();
		layoutPar.leftMargin = (this.webView.getWidth() - this.webView.mTvFloat.getWidth() * 2);
		layoutPar.topMargin = (this.webView.getHeight() - this.webView.mTvFloat.getWidth() * 3);

		this.webView.updateViewLayout(this.webView.mTvFloat, layoutPar);
		this.webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
