/*
 * Express type entry with a description and int fields xcd, bd and invoiceType, without behavior.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class FlightBookingResult$ExpressType implements Serializable
{

    public String desc;
    public int xcd;
    public int bd;
    public int invoiceType;



    public FlightBookingResult$ExpressType()
    {
    }
}
