/*
 * Keeps per-load timing and error state for one HyPRWebView and uses it to drive that view's
 * loading and failed overlays. onPageStarted resets the state. onReceivedError records the failing
 * url and may show the failed view. onPageStopped logs the load time, clears history after a
 * failed origin load, hides the loading overlay and notifies the loading listener.
 */
package com.lantalio.hy.hywebview;

import android.text.TextUtils;
import android.view.View;

import com.lantalio.hy.context.WebViewStateListener;
import com.lantalio.hy.res.utils.QLog;
import com.lantalio.tools.log.UELog;

import java.net.URLEncoder;

class HyPRWebView$DefaultWebViewStateListener implements WebViewStateListener {
	final HyPRWebView webView;
	private long       startTime;
	private boolean isOnReceivedError;

	HyPRWebView$DefaultWebViewStateListener(HyPRWebView webView) {
		this.webView = webView;
		this.startTime = 0L;
		this.isOnReceivedError = false;
	}

	@Override
	public void onJsPrompt(View paramView, String paramString) {

	}

	@Override
	public void onPageStarted(View view, String url) {
		webView.currFailingUrl = "";
		this.startTime = System.currentTimeMillis();
		this.isOnReceivedError = false;
	}

	@Override
	public void onPageStopped(View view, String url) {
		try {
			// If onPageStarted never ran, startTime is still 0, so the logged value is the whole
			// current epoch time in milliseconds.
			long time = System.currentTimeMillis() - this.startTime;
			new UELog(view.getContext()).appendLog(new StringBuilder().append(UELog.getSecond()).append("*")
					.append("HywebviewLoadTime").append("*").append(URLEncoder.encode(url, "utf-8")).append("*")
					.append(time));
		} catch (Exception e) {
			QLog.e(e);
		}
		if (TextUtils.isEmpty(webView.originUrl))
			webView.originUrl = url;
		// Both comparisons ignore case, and history is cleared only when the stopped url is both
		// the first url seen and the last failing one.
		if ((!TextUtils.isEmpty(url)) && (url.equalsIgnoreCase(webView.originUrl)) && (url.equalsIgnoreCase(webView.currFailingUrl)))
			webView.hyIWebView.clearHistory();
		if (webView.netLoadingView.getVisibility() == View.VISIBLE) {
			if (webView.isRequestHideLoading) {
				if (this.isOnReceivedError)
					webView.hideLoading();
			} else
				webView.hideLoading();
		}
		if ((webView.enableCustomViewFlag == false) && (webView.loadingListener != null))
			webView.loadingListener.onEnd();
	}

	@Override
	public void onReceivedError(View view, int errorCode, String description, String failingUrl) {
		webView.currFailingUrl = failingUrl;
		this.isOnReceivedError = true;

		if (webView.enableCustomViewFlag)
			webView.netFailedView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedTitle(View view, String title) {
	}
}
