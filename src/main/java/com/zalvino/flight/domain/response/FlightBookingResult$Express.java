/*
 * Wraps an ExpressInfo with an int produceType for the EXPRESS entry of Detail.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class FlightBookingResult$Express implements Serializable
{

    public FlightBookingResult$ExpressInfo expressInfo;
    public int produceType;



    public FlightBookingResult$Express()
    {
    }
}
