/*
 * Holds one row of the country table, a seq index and a name, plus the column-name constants the
 * DAO uses to build its queries. Sorting uses the name ignoring case, while equals and hashCode
 * use the exact name, so "china" and "China" compare as 0 but are not equal.
 */
package com.lantalio.framework.db;

public class Country implements Comparable<Country> {
    public static final String TABLENAME = "country"; //表名

    public static final String INDEX = "seq";

    public static final String COUNTRY_NAME = "country";


    public int index;
    public String countryName;

    public Country(int index, String countryName) {
        this.index = index;
        this.countryName = countryName;
    }

    public Country() {
    }

    @Override
    public int compareTo(Country another) {
        // Throws NullPointerException if either name is null; for example, "france" against
        // "France" gives 0.
        return countryName.compareToIgnoreCase(another.countryName);
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + ((countryName == null) ? 0 : countryName.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Country other = (Country) obj;
        if (countryName == null) {
            if (other.countryName != null) {
                return false;
            }
        } else if (!countryName.equals(other.countryName)) {
            return false;
        }
        return true;
    }


}
