/*
 * A serializable container for a version number and two separate SimpleCity lists, hCityd and
 * hCityi, held under data.
 */
package com.lantalio.framework.db.response;

import com.lantalio.framework.suggestion.SimpleCity;

import java.io.Serializable;
import java.util.ArrayList;

public class HotCitysResult implements Serializable
{
	private static final long serialVersionUID = 1L;
	public HotCitysData data;

    public static class HotCitysData implements Serializable
    {
    	private static final long serialVersionUID = 1L;
    	public int ver;
    	public ArrayList<SimpleCity> hCityd;
    	public ArrayList<SimpleCity> hCityi;

    }
}
