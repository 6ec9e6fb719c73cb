/*
 * Serializable pair of type and name strings, with no behavior.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class FlightBookingResult$BookingInfo implements Serializable
{

    public String type;
    public String name;



    public FlightBookingResult$BookingInfo()
    {
    }
}
