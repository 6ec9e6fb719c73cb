/*
 * One delivery option grouping its express types and methods, with two boolean flags, canExpress
 * and canInvoiceTitle.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;
import java.util.List;

public class FlightBookingResult$ExpressList implements Serializable
{

    public List<FlightBookingResult$ExpressType> expressTypes;
    public List<FlightBookingResult$Method> methods;
    public boolean canExpress;
    public boolean canInvoiceTitle;



    public FlightBookingResult$ExpressList()
    {
    }
}
