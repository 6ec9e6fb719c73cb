/*
 * Holds a display name, an amount and ordered extra key/value pairs for a listed city. Sorting
 * compares names without regard to case, while equals and hashCode compare only amount.
 */
package com.zalvino.flight.domain.city;

import java.util.LinkedHashMap;

/**
 * <Pre>
 *
 * 航班国内外列表展示信息
 *
 * </Pre>
 * 
 */
public class CityInfo implements Comparable {

	public LinkedHashMap<String, String> extras;
	public String name;
	public double amount;

	public CityInfo() {
		extras = new LinkedHashMap<>();
	}

	@Override
	public int compareTo(Object another) {
		// An argument that is not a CityInfo throws ClassCastException.
		CityInfo info = (CityInfo) another;
		return compareByName(info);
	}

	public int compareByName(CityInfo info) {
		// A null name on this object throws NullPointerException.
		return name.compareToIgnoreCase(info.name);
	}

	@Override
	public int hashCode() {
		long temp;
		// Folds the 64-bit pattern of amount into an int, matching equals, which also uses only
		// amount.
		temp = Double.doubleToLongBits(amount);
		return (int) (temp ^ (temp >>> 32));
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CityInfo other = (CityInfo) obj;
		if (amount != other.amount)
			return false;
		return true;
	}

	public static String normalizeBrackets(String nameSearch) {
		// Turns full-width parentheses into ASCII ones so names written in either form match.
		return nameSearch.replace('（', '(').replace('）', ')');
	}
}
