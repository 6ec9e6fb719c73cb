/*
 * Holds one row of the hcitys table, together with constants that name its columns. Sorting uses
 * jpy ignoring case, while equals and hashCode use only the double seq, so sorting and set
 * membership follow different keys. getSimpleCity builds a SimpleCity from cname, jpy and cUrl.
 */
package com.lantalio.framework.db;

import com.lantalio.framework.suggestion.SimpleCity;

/**
 * 酒店城市表
 *
 */
public class HotelCity implements Comparable<HotelCity> {
    public static final String TABLENAME = "hcitys"; //表名

    public static final String INDEX = "seq";

    public static final String CNAME = "cname";

    public static final String ENAME = "ename";

    public static final String JPY = "jpy";

    public static final String ALIAS = "alias";

    public static final String QPY = "qpy";

    public static final String CURL = "curl";

    public static final String COUNTRY = "country";

    public static final String ALIAS_JPY = "alias_jpy";

    public static final String ALIAS_QPY = "alias_qpy";


    public String cname;
    public String ename;
    public String jpy;
    public String alias;
    public String qpy;
    public String cUrl;
    public double seq;
    public Country country;

    public String alias_jpy;
    public String alias_qpy;

    public HotelCity() {
    }

    @Override
    public int compareTo(HotelCity again) {
        // Throws NullPointerException when either jpy is null.
        return this.jpy.compareToIgnoreCase(again.jpy);
    }

    public SimpleCity getSimpleCity() {
        SimpleCity sc = new SimpleCity(this.cname, this.jpy, this.cUrl);
        return sc;
    }

    @Override
    public int hashCode() {
        long temp;
        temp = Double.doubleToLongBits(seq);
        // Folds the 64-bit pattern of seq into an int by XORing its upper and lower halves, the
        // same way Double.hashCode does.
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
        HotelCity other = (HotelCity) obj;
        // seq is compared as a primitive, so two different objects whose seq is NaN are never
        // equal.
        if (seq != other.seq)
            return false;
        return true;
    }

}
