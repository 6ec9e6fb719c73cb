package com.lantalio.hy.hywebview;

import android.view.View;

class HyPRWebView$3 implements Runnable {
	final HyPRWebView webView;

	HyPRWebView$3(HyPRWebView webView) {
		this.webView = webView;
	}

	@Override
	public void run() {
		// Hides the loading overlay, then reports the end to the listener if one is set.
		this.webView.netLoadingView.setVisibility(View.GONE);
		if (this.webView.loadingListener != null)
			this.webView.loadingListener.onEnd();
	}
}
