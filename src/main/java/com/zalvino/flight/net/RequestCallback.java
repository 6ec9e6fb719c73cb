/*
 * Listener that HttpRequestTask notifies, passing its holder, when a request completes or is
 * cancelled.
 */
package com.zalvino.flight.net;

/**
 * 网络请求回调接口
 */
public interface RequestCallback {
	public void onRequestCompleted(RequestHolder holder);

	public void onRequestCancelled(RequestHolder holder);
}
