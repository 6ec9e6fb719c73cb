/*
 * Booking response; DEFAULT_PASSENGERS_MAX_COUNT is what getMaxCount returns when no inventory is
 * present.
 */
package com.zalvino.flight.domain.response;

public class FlightBookingResult extends BaseResult
{

    public static final int DEFAULT_PASSENGERS_MAX_COUNT = 9;
    private static final long serialVersionUID = 1L;
    public FlightBookingResult$FlightBookingData data;

}
