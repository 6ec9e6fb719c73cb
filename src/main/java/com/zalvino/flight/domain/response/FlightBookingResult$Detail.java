/*
 * Booking details keyed by fixed field names; FlightBookingData reads DOMESTIC_FLIGHT for flight
 * info and DOMESTIC_PACKAGE for prices and inventory.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class FlightBookingResult$Detail implements Serializable
{

    public FlightBookingResult$FlightViewInfo DOMESTIC_FLIGHT;
    public FlightBookingResult$National DOMESTIC_PACKAGE;
    public FlightBookingResult$Express EXPRESS;



    public FlightBookingResult$Detail()
    {
    }
}
