/*
 * Delivery method entry with description, id, price, an int menthod code and a needpostcode flag.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class FlightBookingResult$Method implements Serializable
{

    public String desc;
    public String id;
    public double price;
    public int menthod;
    public boolean needpostcode;



    public FlightBookingResult$Method()
    {
    }
}
