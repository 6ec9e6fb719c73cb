/*
 * Serializable city record shared by the suggestion lists and the hot-city table writer. cityName,
 * jpy and searchKey default to empty strings, and describe and country to null. The URL and
 * display accessors are second names for searchKey and describe. Equality and hash use cityName
 * alone, so two cities with the same name but a different country or search key count as equal.
 */
package com.lantalio.framework.suggestion;

import java.io.Serializable;

/**
 * 城市基本信息
 */
public class SimpleCity implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 城市名称 */
	public String cityName = "";

	/** 简拼 Jian Pin*/
	public String jpy = "";
	
	/** 服务器端城市搜索字段 */
	public String searchKey = "";

	/** 汉字描述（区域） */
	public String describe = null;

	/** 国家信息 */
	public String country = null;

	public SimpleCity() {

	}

	public SimpleCity(String city, String jPY, String searchKey) {
		this.cityName = city;
		this.jpy = jPY;
		this.searchKey = searchKey;
	}

	/** 保存城市搜索URL */
	public void setCityUrl(String url) {
		this.searchKey = url;
	}

	/** 获得城市搜索URL */
	public String getCityUrl() {
		return searchKey;
	}

	public void setDisplay(String display) {
		describe = display;
	}

	public String getDisplay() {
		return describe;
	}

	/**
	 * Hashes only cityName, matching equals; a null name hashes as 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cityName == null) ? 0 : cityName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		// getClass rather than instanceof, so a subclass instance never equals a plain SimpleCity.
		if (getClass() != o.getClass())
			return false;
		SimpleCity other = (SimpleCity) o;
		if (cityName == null) {
			if (other.cityName != null)
				return false;
		} else if (!cityName.equals(other.cityName))
			return false;
		return true;
	}



}
