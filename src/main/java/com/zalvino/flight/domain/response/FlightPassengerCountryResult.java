/*
 * Passenger country response pairing bstatus with the country list payload.
 */
package com.zalvino.flight.domain.response;

public class FlightPassengerCountryResult extends BaseResult
{

    /**
     * Built from the simple class name, giving "FlightPassengerCountryResult_UPDATE_TIME";
     * renaming the class changes this key.
     */
    public static final String UPDATE_TIME = (new StringBuilder()).append(FlightPassengerCountryResult.class.getSimpleName()).append("_UPDATE_TIME").toString();
    private static final long serialVersionUID = 1L;
    public FlightPassengerCountryResult$FlightPassengerCountryData data;

}
