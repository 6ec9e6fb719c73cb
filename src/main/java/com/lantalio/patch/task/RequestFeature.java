/*
 * Mirrors Ticket.RequestFeature for Request callers; each constant holds the Ticket feature it
 * maps to, or null when it has none.
 */
package com.lantalio.patch.task;

import com.lantalio.libtask.Ticket;

@Deprecated
public enum RequestFeature {

	// 是否可取消
	CANCELABLE(Ticket.RequestFeature.CANCELABLE),
	// 是否可添加到请求队列中
	ADD_ONORDER(Ticket.RequestFeature.ADD_ONORDER),
	// 是否可添加到请求队列首位
	ADD_INSERT2HEAD(Ticket.RequestFeature.ADD_INSERT2HEAD),
	// 是否取消之前的请求
	ADD_CANCELPRE(null),
	// 是否取消同类型的请求
	ADD_CANCELSAMET(Ticket.RequestFeature.ADD_CANCELSAMET),
	// 仅仅使用缓存
	CACHE_FORCE(Ticket.RequestFeature.CACHE_FORCE),
	// 缓存过期时去请求
	CACHE_DEP(Ticket.RequestFeature.CACHE_DEP),
	// 不使用缓存
	CACHE_NEVER(Ticket.RequestFeature.CACHE_NEVER),
	// 先返回缓存，再返回服务器
	CACHE_DOB(Ticket.RequestFeature.CACHE_DOB),
	// 使用多线程传输
	MULTI_TRANSFER(Ticket.RequestFeature.MULTI_TRANSFER),
    //使用同步网络请求
    BLOCK(null);

	/**
	 * Null for ADD_CANCELPRE and BLOCK: Request drops null targets and handles BLOCK by setting
	 * the request's block flag.
	 */
	private Ticket.RequestFeature target = null;

	RequestFeature(Ticket.RequestFeature obj) {
		this.target = obj;
	}

	public Ticket.RequestFeature getTarget() {
		return target;
	}
}
