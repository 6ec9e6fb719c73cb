/*
 * One fare option: numeric price, a booking key string, and cabin, discount and tgq text.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class FlightOtaListResult$PriceInfo implements Serializable
{

    public double price;
    public String bookingKey;
    public String cabinDesc;
    public String discount;
    public String tgq;



    public FlightOtaListResult$PriceInfo()
    {
    }
}
