/*
 * Location payload carrying only the resolved city name.
 */
package com.zalvino.flight.domain.response;

public class LocationResult$LocationData implements BaseResult$BaseData {

    public static final long serialVersionUID = 1L;
    public String cityName;
}
