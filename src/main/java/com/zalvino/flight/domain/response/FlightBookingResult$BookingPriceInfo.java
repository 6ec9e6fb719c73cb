/*
 * Numeric price figures for one package option plus an optional Inventory; barePrice feeds
 * getTicketPrice and inventory feeds getMaxCount in FlightBookingData.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class FlightBookingResult$BookingPriceInfo implements Serializable
{

    public double basePrice;
    public double barePrice;
    public FlightBookingResult$Inventory inventory;
    public double packagePrice;
    public double probability;
    public double realPrice;
    public double viewPrice;



    public FlightBookingResult$BookingPriceInfo()
    {
    }
}
