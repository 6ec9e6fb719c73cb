/*
 * Serializable saved flight search: cities, dates, times, price and the airlines chosen for each
 * leg. genKeyId turns the route, the dates and the flight numbers into a short key.
 */
package com.zalvino.flight.domain;

import android.text.TextUtils;

import com.zalvino.flight.utils.ListUtils;

import java.io.Serializable;
import java.util.List;

public class SearchRecord implements Serializable {

	public String depCity;
	public String arrCity;
	public String goDate;
	public String backDate;
	public String goTime;
	public String backTime;
	public String price;
	public String taxDesc;
	public int priceType;

	public int flightType;
	public List<AirlineInfo> goAirlineInfos;
	public List<AirlineInfo> backAirlineInfos;

	public static class AirlineInfo implements Serializable {

		public String no;
		public String shortName;

	}

	public String otaReqParam;
	public long createDate;//创建时间
	
	/**
	 * The key is the decimal text of String.hashCode over the joined parts. For example, cities A
	 * and B with date D, and no back date or airlines, hash "ABD". Different records can share a
	 * key.
	 */
	public String genKeyId() {
		StringBuilder sb = new StringBuilder();
		// A null city or goDate is appended as the text "null" rather than skipped.
		sb.append(depCity);
		sb.append(arrCity);
		sb.append(goDate);
		if (!TextUtils.isEmpty(backDate)) {
			sb.append(backDate);
		}

		if (!ListUtils.isEmpty(goAirlineInfos)) {
			for (AirlineInfo air : goAirlineInfos) {
				sb.append(air.no);
			}
		}

		if (!ListUtils.isEmpty(backAirlineInfos)) {
			for (AirlineInfo air : backAirlineInfos) {
				sb.append(air.no);
			}
		}
		return String.valueOf(sb.toString().hashCode());
	}

}
