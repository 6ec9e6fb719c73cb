/*
 * Carries settings for a city picker: a title, the chosen city, and bit flags inherited from
 * Flager that choose which regions to show and other behaviours, plus result key strings.
 */
package com.zalvino.flight.domain.city;

import java.io.Serializable;

public class CityOption extends Flager implements Serializable{
	public static final long serialVersionUID = 177778L;
	public static final String TAG = "FlightCityOption";
	
	public static int SHOW_DOMESTIC = 1;
	
	public static int SHOW_INTERNATIONAL = 1<<1;
	 
	public static int SHOW_GANGAOTAI = 1<<2;

	/**
	 * Equals 7; isExistFlag(SHOW_ALL) is true only when all three region bits are set.
	 */
	public static int SHOW_ALL = SHOW_DOMESTIC | SHOW_INTERNATIONAL | SHOW_GANGAOTAI;
	
	public static int ARRIVE = 1<<3;
	
	public static int FUZZYABLE = 1<<4;
	
	public static int BACK_BUTTON = 1 << 5;

	public String title;
	
	public String chosen;
	
	public static final String RESULT_SCHEMA = "FlightCityresult";
	public static final String RESULT_ACCURATE = "CityOption.accurate";
	
	public static final String RESULT_FUZZY = "CityOption.fuzzy";

}
