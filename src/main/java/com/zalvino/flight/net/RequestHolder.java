/*
 * Bundles a request's parameters and result Handler with a mutable cancel flag. HttpRequestTask
 * checks that flag at each stage, and its cancel methods set it.
 */
package com.zalvino.flight.net;

import android.os.Handler;

/**
 * 
 * 网络请求持有类
 * 
 */
public class RequestHolder {
	/**
	 * 网络请求参数
	 */
	public final NetworkParam param;
	/**
	 * 请求结果处理保存
	 */
	public final Handler handler;
	/**
	 * 取消标识
	 */
	public boolean cancelled = false;

	public RequestHolder(NetworkParam param, Handler handler) {
		this.param = param;
		this.handler = handler;
	}
}
