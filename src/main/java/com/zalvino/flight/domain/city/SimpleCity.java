/*
 * Serializable city value with a name, jpy, search key, and optional description, country, code
 * and match text. Its identity is keyName: the search key when one is present, else the city name.
 * equals and hashCode both use keyName, so hash sets treat entries with the same key as one.
 */
package com.zalvino.flight.domain.city;

import android.text.TextUtils;

import com.zalvino.flight.utils.tools.EmptyUtils;

import java.io.Serializable;

public class SimpleCity implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Non-null defaults let getDisplay and keyName work on an instance built with no arguments.
     */
    public String cityName = "";
    public String jpy = ""; // 简拼
    public String searchKey = "";
    
    public String describe = null;

    public String country = null;
    public String code = null;
    
    public String match = null;


    public SimpleCity() {

    }

    public SimpleCity(String cityName, String jpy, String searchKey) {
    	this.cityName = cityName;
    	this.jpy = jpy;
    	this.searchKey = searchKey;
    }

    public SimpleCity(String cityName, String jpy, String searchKey, String code, String country) {
        this.cityName = cityName;
        this.jpy = jpy;
        this.searchKey = searchKey;
        this.code = code;
        this.country = country;
    }
    
    public void setDisplay(String describe) {
        this.describe = describe;
    }
    
    public String getDisplay() {
        // Falls back from describe to cityName to searchKey, skipping empty values; if all three
        // are empty, searchKey is returned as it is.
        return !TextUtils.isEmpty(describe) ? describe : ( !TextUtils.isEmpty(cityName) ? cityName : searchKey );
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Goes through keyName like equals does, so equal objects hash alike.
        result = prime * result + ((keyName() == null) ? 0 : keyName().hashCode());
        return result;
    }

    public String keyName() {
        // An empty or null searchKey falls back to cityName, so two cities with the same searchKey
        // are equal even when their names differ.
        return EmptyUtils.isNotEmpty(searchKey) ? searchKey : cityName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SimpleCity other = (SimpleCity) obj;
        if (keyName() == null) {
            if (other.keyName() != null)
                return false;
        } else if (!keyName().equals(other.keyName()))
            return false;
        return true;
    }

}
