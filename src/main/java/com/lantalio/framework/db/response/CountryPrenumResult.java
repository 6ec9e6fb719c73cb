/*
 * A serializable container for a version number and a list of CountryPreNum entries, held under
 * data.
 */
package com.lantalio.framework.db.response;

import java.io.Serializable;
import java.util.ArrayList;

public class CountryPrenumResult implements Serializable
{
	private static final long serialVersionUID = 1L;
	public CountryPrenumData data;

    public static class CountryPrenumData implements Serializable
    {
    	private static final long serialVersionUID = 1L;
        public int ver;
        public ArrayList<CountryPreNum> countryPrenumInfos;

    }

}
