/*
 * Represents one city row and runs queries on the city table of the database from FlightDbHelper.
 * queryByType and queryByCountry pass their cursors to readCities, which groups rows under the
 * first letter of namePYShort in alphabetical order. searchCities tries a keyword against several
 * columns in turn and collects up to ten distinct cities, while lookupType and getDatabaseVersion
 * each read a single value. equals and hashCode use nameSearch only, which lets searchCities drop
 * a city found through more than one column.
 */
package com.zalvino.flight.domain.city;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lantalio.framework.suggestion.Pair;
import com.zalvino.flight.db.FlightDbHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CityQuery {
	/**
	 * readCities reads columns by index 0 to 4, so this order must stay as it is.
	 */
	public static final String[] QUERY_COLUMNS = new String[] { "nameCN",
			"nameSearch", "code", "country", "namePYShort" };

	public String nameCN;

	public String nameSearch;

	public String namePYShort;

	public String code;

	public String country;

	public String suggestion;

	// for search results
	public String airport;
	public String namePY;
	public String nameEN;
	public String matchText;

	public CityQuery() {
	}

	/**
	 * Sets both names, so getDisplayName and equals work when only a name is given.
	 */
	public CityQuery(String nameCN) {
		this.nameCN = nameCN;
		nameSearch = nameCN;
	}

	public String getDisplayName() {
		return !TextUtils.isEmpty(nameCN) ? nameCN : nameSearch;
	}

	/**
	 * Scope 1 selects countries starting with 中国, 2 all others, and 3 only exactly 中国. Any other
	 * scope leaves the cursor null and gives an empty list. null is returned only when the
	 * database is unavailable.
	 */
	public static List<Pair<String, List<CityQuery>>> queryByType(int scope) {
		SQLiteDatabase db = FlightDbHelper.getDatabase();
		if (db != null) {
			Cursor cursor = null;
			if (scope == 1) {
				cursor = db.query("city", QUERY_COLUMNS, "country like '中国%'",
						null, null, null, null);
			} else if (scope == 2) {
				cursor = db.query("city", QUERY_COLUMNS, "country <> '中国'",
						null, null, null, null);
			}else if(scope == 3){
			    cursor = db.query("city", QUERY_COLUMNS, "country like '中国'",
                        null, null, null, null);
			}
			return readCities(cursor);
		}
		return null;
	}

	public static List<Pair<String, List<CityQuery>>> queryByCountry(
			String country) {
		SQLiteDatabase db = FlightDbHelper.getDatabase();
		if (db != null) {
			// country is a bound argument; String.valueOf turns a null country into the text
			// "null".
			Cursor cursor = db.query("city", QUERY_COLUMNS, "country =?",
					new String[] { String.valueOf(country) }, null, null, null);
			return readCities(cursor);
		}
		return null;
	}

	/**
	 * Accepts a null cursor and returns an empty list; closes the cursor once all rows are read.
	 */
	private static List<Pair<String, List<CityQuery>>> readCities(Cursor cursor) {
		List<Pair<String, List<CityQuery>>> groupedCityArray = new ArrayList<Pair<String, List<CityQuery>>>();
		// TreeMap keeps the letters sorted; e.g. rows with initials B, A, B give group A with one
		// city, then group B with two in row order.
		Map<String, List<CityQuery>> groupedCities = new TreeMap<String, List<CityQuery>>();
		while (cursor != null && cursor.moveToNext()) {
			CityQuery city = new CityQuery();
			city.nameCN = cursor.getString(0);
			city.nameSearch = cursor.getString(1);
			city.code = cursor.getString(2);
			city.country = cursor.getString(3);
			city.namePYShort = cursor.getString(4);
			// c stays 0 for an empty namePYShort, and such rows are skipped like any initial
			// outside A to Z, lowercase included.
			char c = 0;
			if (!TextUtils.isEmpty(city.namePYShort)) {
				c = city.namePYShort.charAt(0);
			}
			String letter;
			if (c >= 'A' && c <= 'Z') {
				letter = String.valueOf(c);
			} else{
				continue;
			}
			List<CityQuery> cities = groupedCities.get(letter);
			if (cities == null) {
				cities = new ArrayList<CityQuery>();
				groupedCities.put(letter, cities);
			}
			cities.add(city);
		}
		if (cursor != null) {
			cursor.close();
		}
		for (Map.Entry<String, List<CityQuery>> entry : groupedCities.entrySet()) {
			groupedCityArray.add(new Pair<>(String.valueOf(entry.getKey()),
					entry.getValue()));
		}
		return groupedCityArray;
	}

	/**
	 * Returns 2 when nameSearch matches a row whose country is not 中国, otherwise 1, including when
	 * the database is unavailable.
	 */
	public static int lookupType(String city) {
		SQLiteDatabase db = FlightDbHelper.getDatabase();
		if (db != null) {
			Cursor cursor = db.query("city", new String[] { "code" },
					"country<>'中国'" + " and nameSearch=?",
					new String[] { String.valueOf(city) },
					null, null, null);
			if (cursor.moveToFirst()) {
				// is international
				cursor.close();
				return 2;
			} else {
				cursor.close();
				return 1;
			}
		}
		return 1;
	}

	/**
	 * Reads the city row of the version table. Each failure gives its own value just below
	 * Integer.MAX_VALUE: minus 1 for no database, 2 for a null cursor, 3 for no row and 4 for an
	 * exception.
	 */
	public static int getDatabaseVersion() {
		int remoteVersion;
		SQLiteDatabase db = FlightDbHelper.getDatabase();
		try {
			if (db != null) {
				Cursor cursor = db.query("version", new String[] { "value" },
						"name = 'city'", null, null, null, null);
				if (cursor == null) {
					remoteVersion = Integer.MAX_VALUE - 2;
				} else {
					if (cursor.moveToFirst()) {
						remoteVersion = cursor.getInt(0);
						cursor.close();
					} else {
						cursor.close();
						remoteVersion = Integer.MAX_VALUE - 3;
					}
				}
			} else {
				remoteVersion = Integer.MAX_VALUE - 1;
			}
		} catch (Exception e) {
			remoteVersion = Integer.MAX_VALUE - 4;
		}
		return remoteVersion;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		CityQuery other = (CityQuery) obj;
		// Two instances with null nameSearch are equal only to themselves, though hashCode gives
		// both 0.
		return nameSearch != null && nameSearch.equals(other.nameSearch);

	}

	@Override
	public int hashCode() {
		return nameSearch != null ? nameSearch.hashCode() : 0;
	}

	/**
	 * keyword must be non-null. An empty set comes back with no query when the database is
	 * unavailable or the keyword contains a single quote.
	 */
	public static LinkedHashSet<CityQuery> searchCities(String keyword, CityOption option) {

		LinkedHashSet<CityQuery> citiesFound = new LinkedHashSet<CityQuery>();
		SQLiteDatabase db = FlightDbHelper.getDatabase();
		if (db == null|| keyword.contains("'")) {
			return citiesFound;
		}

		String[] queryColumns = new String[] { "code", "airport", "nameSearch",
				"nameCN", "namePYShort", "namePY", "nameEN" };
		// Stops once ten cities are collected. Each query's limit is the room left; e.g. 7
		// distinct hits on code leave a limit of 3 for airport.
		for (int i = 0; i < queryColumns.length && citiesFound.size() < 10; ++i) {
			String rowKey;
			// Airport matches anywhere in the text, other columns only as a prefix; rowKey carries
			// the closing quote, e.g. keyword ab gives code like 'ab%'.
			if(queryColumns[i].equals("airport")){
				rowKey = "%" + keyword + "%'";
			}else{
				rowKey = keyword + "%'";
			}

			StringBuilder condition = new StringBuilder();
			condition.append(queryColumns[i]).append(" like '").append(rowKey);
			// Filters by region only when not every SHOW bit is set. isExistFlag needs every bit
			// in its mask, so two-bit pairs are tested before single bits; e.g. DOMESTIC with
			// GANGAOTAI gives country like '中国%'.
			if(!option.isExistFlag(CityOption.SHOW_ALL)){
				condition.append(" and ").append("country");
				if(option.isExistFlag(CityOption.SHOW_DOMESTIC|CityOption.SHOW_GANGAOTAI)){
					condition.append(" like '中国%'");
				}else if(option.isExistFlag(CityOption.SHOW_DOMESTIC)){
					condition.append(" = '中国'");
				}else if(option.isExistFlag(CityOption.SHOW_INTERNATIONAL|CityOption.SHOW_GANGAOTAI)){
					condition.append(" <> '中国'");
				}else if(option.isExistFlag(CityOption.SHOW_INTERNATIONAL)){
					condition.append(" not like '中国%'");
				}else if(option.isExistFlag(CityOption.SHOW_GANGAOTAI)){
					condition.append(" like '中国%' and country <> '中国'");
				}
			}
			Cursor cursor = null;
			
			// A failing query for one column is ignored and the loop moves on to the next; the
			// cursor is closed either way.
			try {
				cursor = db.query("city", new String[] { "nameCN",
						"nameSearch", "code", "country", "namePYShort",
						"airport", "namePY", "nameEN" }, condition.toString(),
						null, null, null, null, String.valueOf(10 - citiesFound.size()));
				while (cursor.moveToNext()) {
					CityQuery city = new CityQuery();
					city.nameCN = cursor.getString(0);
					city.nameSearch = cursor.getString(1);
					city.code = cursor.getString(2);
					city.country = cursor.getString(3);
					city.namePYShort = cursor.getString(4);
					city.airport = cursor.getString(5);
					city.namePY = cursor.getString(6);
					city.nameEN = cursor.getString(7);
					// i indexes queryColumns, so matchText records the column that matched,
					// wrapped in parentheses; e.g. code ABC gives (ABC).
					switch (i) {
					case 0:
						city.matchText = city.code;
						break;
					case 1:
						city.matchText = city.airport;
						break;
					case 2:
						city.matchText = city.nameSearch;
						break;
					case 3:
						city.matchText = city.nameCN;
						break;
					case 4:
						city.matchText = city.namePYShort;
						break;
					case 5:
						city.matchText = city.namePY;
						break;
					case 6:
						city.matchText = city.nameEN;
						break;
					}
					if(!TextUtils.isEmpty(city.matchText)){
						city.matchText = "(" + city.matchText + ")";
					}
					// LinkedHashSet keeps first-found order and ignores a city whose nameSearch
					// was already found through an earlier column.
					citiesFound.add(city);
				}
			} catch (Exception e) {

			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

		}

		return citiesFound;
	}
}
