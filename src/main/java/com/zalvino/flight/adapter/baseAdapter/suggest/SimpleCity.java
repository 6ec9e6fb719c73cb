/*
 * Describes a city for suggestion lists through public fields: a name, a jpy string, a search key,
 * and an optional description and country. getCityUrl and setCityUrl read and write searchKey.
 * getDisplay and setDisplay read and write describe. Two cities are equal, and hash alike,
 * whenever their names match, whatever their other fields hold.
 */
package com.zalvino.flight.adapter.baseAdapter.suggest;

import java.io.Serializable;

public class SimpleCity
        implements Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * Name, jpy and search key start as empty strings, while describe and country start as null.
     */
    public String cityName = "";
    public String jpy = "";
    public String searchKey = "";
    public String describe = null;
    public String country = null;

    public SimpleCity(){

    }

    /**
     * Leaves describe and country null.
     */
    public SimpleCity(String cityName, String jpy,String searchKey)
    {
        this.cityName = cityName;
        this.jpy = jpy;
        this.searchKey = searchKey;
    }

    public void setCityUrl(String searchKey)
    {
        this.searchKey = searchKey;
    }

    public String getCityUrl()
    {
        return this.searchKey;
    }

    public void setDisplay(String describe)
    {
        this.describe = describe;
    }

    public String getDisplay()
    {
        return this.describe;
    }

    /**
     * A null name counts as 0, so a city with a null name hashes to 31.
     */
    public int hashCode()
    {
        return 31 + (this.cityName == null ? 0 : this.cityName.hashCode());
    }

    // Equality is decided by the city name only.
    public boolean equals(Object object)
    {
        boolean result = true;
        if (this != object)
        {
            if (object == null)
                result = false;
            else if (getClass() != object.getClass())
                result = false;
            else
            {
                SimpleCity city = (SimpleCity) object;
                if(this.cityName == null)
                {
                    if(city.cityName != null)
                    {
                        result = false;
                    }
                }
                else if(!this.cityName.equals(city.cityName))
                    result = false;
            }
        }
        return result;
    }
}
