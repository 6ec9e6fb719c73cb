/*
 * Holds an int of bit flags with operations to add, remove and test them; each test needs every
 * bit of its mask.
 */
package com.zalvino.flight.domain.city;

import java.io.Serializable;

public abstract class Flager implements Serializable {

	public int mFlag = 0;
	/**
	 * 添加标识
	 */
	public void addFlag(int flag) {
		this.mFlag |= flag;
	}

	/**
	 * 删除标识
	 */
	public void deleteFlag(int flag) {
		this.mFlag &= ~flag;
	}

	/**
	 * 判断是否存在标识
	 */
	public boolean isExistFlag(int flag) {
		// e.g. with mFlag 1, isExistFlag(3) is false because the 2 bit is missing; isNoFlag is the
		// exact negation.
		return (this.mFlag & flag) == flag;
	}

	/**
	 * 判断是否不存在标识
	 */
	public boolean isNoFlag(int flag) {
		return (this.mFlag & flag) != flag;
	}

}
