/*
 * Suggestion entry pairing display text with an attached value of any type. Equality and hash use
 * describe and targetField; extra takes no part, so items differing only in extra are equal.
 */
package com.lantalio.framework.suggestion;

import java.io.Serializable;

/**
 * 联想词条
 */
public class SuggestListItem<T> implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/** 联想词描述 */
	public String describe = null;// for display

	/**
	 * 对应的泛型数据（可能是SimpleCity,也可能是其他)
	 */
	public T targetField = null;

	/**
	 * Not included in equals or hashCode.
	 */
	public String extra;
	
	public SuggestListItem() {

	}

	public SuggestListItem(String description, T t) {
		describe = description;
		targetField = t;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		SuggestListItem that = (SuggestListItem) o;
		if (describe != null ? !describe.equals(that.describe) : that.describe != null) return false;
		// Defers to the value's own equals; with SimpleCity values only cityName is compared.
		if (targetField != null ? !targetField.equals(that.targetField) : that.targetField != null) return false;
		return true;
	}

	@Override
	public int hashCode() {
		int result = describe != null ? describe.hashCode() : 0;
		result = 31 * result + (targetField != null ? targetField.hashCode() : 0);
		return result;
	}
}
