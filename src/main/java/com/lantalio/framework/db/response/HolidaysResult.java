/*
 * A serializable container for a version number and a list of Holiday entries, held under data.
 * Each entry has a date string, a title, an integer duration, a rest flag and two further text
 * fields.
 */
package com.lantalio.framework.db.response;

import java.io.Serializable;
import java.util.ArrayList;

public class HolidaysResult implements Serializable
{
	private static final long serialVersionUID = 1L;
	public HolidayData data;

    public static class Holiday implements Serializable
    {

        private static final long serialVersionUID = 1L;
        public String date;
        public String title;
        public int duration;
        public boolean willRest;
        public String workdays;
        public String main;
    }

    public static class HolidayData implements Serializable
    {

    	private static final long serialVersionUID = 1L;
    	public int ver;
    	public ArrayList<Holiday> holidays;
    	
    }
}
