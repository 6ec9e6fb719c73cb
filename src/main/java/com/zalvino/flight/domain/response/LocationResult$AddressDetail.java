/*
 * Address detail for a located place: city, parent city, a time value and street.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class LocationResult$AddressDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    public String cityName;
    public String cityUrl;
    public String parentCityName;
    public String parentCityUrl;
    public long time;
    public String street;

    @Override
    public String toString() {

        // Prints only the city name, city URL and street; the parent city fields and time are left
        // out.
        return "AddressDetail [cityName=" + cityName + ", cityUrl=" + cityUrl + ", street=" + street + "]";
    }

}
