/*
 * Package entry held as FZF1; its priceInfo and dataExt supply the booking price, fees and
 * inventory read by FlightBookingData.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class FlightBookingResult$NNN implements Serializable
{

    public String expression;
    public FlightBookingResult$BookingPriceInfo priceInfo;
    public String packageProfitPrice;
    public FlightBookingResult$DataExt dataExt;



    public FlightBookingResult$NNN()
    {
    }
}
