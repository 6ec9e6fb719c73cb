/*
 * A passenger country entry with nameZh, nameEN and two codes; the constructor sets descType to 1,
 * so a new entry starts with 1 rather than the int default 0.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class FlightPassengerCountryResult$Countries
    implements Serializable
{

    public static final String COUNTRY_TAG = "country_tag";
    public static final String COUNTRY_ISSUANCE = "country_issuance";
    private static final long serialVersionUID = 1L;
    public String country2code;
    public String nameZh;
    public String nameEN;
    public String code;
    public int descType;

    @Override
    public String toString()
    {
        // Formats as nameZh (country2code.nameEN); for example, nameZh "Zh", code "CN" and nameEN
        // "China" give "Zh (CN.China)". Null fields print as "null".
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(this.nameZh).append(" (").append(this.country2code).append(".").append(this.nameEN).append(")");
        return stringbuilder.toString();
    }


    public FlightPassengerCountryResult$Countries()
    {
        descType = 1;
    }
}
