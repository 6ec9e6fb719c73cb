/*
 * A serializable container for a version number and a list of HUCity patches. Each patch carries
 * an action string and the fields of one city, and transformData turns a patch into a HotelCity.
 */
package com.lantalio.framework.db.response;

import com.lantalio.framework.db.Country;
import com.lantalio.framework.db.HotelCity;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelCitysUpdateResult implements Serializable
{

	private static final long serialVersionUID = 1L;
    public HotelCitysUpdateData data;

    public static class HUCity implements Serializable
    {

    	private static final long serialVersionUID = 1L;
        public String action;
        public int seq;
        public String cityName;
        public String cityUrl;
        public String py;
        public String py_short;
        public String alias_short;
        
        public String alias_py_short;
        public String alias_py;
        
        public String city_en;
        public int countryId;
        public String countryzh;

        /**
         * Copies the fields under new names: py becomes qpy, py_short becomes jpy, alias_short
         * becomes alias, alias_py becomes alias_qpy, and alias_py_short becomes alias_jpy. action
         * is not copied. Unlike cursor2Obj, the Country here gets both its id and its name.
         */
        public HotelCity transformData()
        {
            HotelCity city = new HotelCity();
            city.seq = seq;
            city.cname = cityName;
            city.cUrl = cityUrl;
            city.qpy = py;
            city.ename = city_en;
            city.jpy = py_short;
            city.country = new Country(countryId, countryzh);
            city.alias = alias_short;
            city.alias_qpy = alias_py;
            city.alias_jpy = alias_py_short;
            return city;

        }

        @Override
        public String toString()
        {
            // countryId is left out of this text; countryzh is the only country field it shows.
            return "HUCity [action=" + action + ", seq=" + seq + ", cityName=" + cityName + ", cityUrl=" + cityUrl
                    + ", py=" + py + ", py_short=" + py_short + ", alias_short=" + alias_short + ", alias_py=" + alias_py
                    + ", alias_py_short=" + alias_py_short + ", city_en=" + city_en + ", countryzh=" + countryzh + "]";
        }

    }

    public static class HotelCitysUpdateData implements Serializable
    {

    	private static final long serialVersionUID = 1L;
        public int ver;
        public ArrayList<HUCity> patches;
    }

}
