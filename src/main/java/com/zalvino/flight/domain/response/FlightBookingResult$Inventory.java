/*
 * Per-ticket-type seat counts; adult is an int filled by setAdult, while child and infant stay
 * strings.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class FlightBookingResult$Inventory implements Serializable
{

    public int adult;
    public String child;
    public String infant;

    public void setAdult(String s)
    {
        try
        {
            adult = Integer.parseInt(s);
        }
        catch (Exception exception)
        {
            adult = 9;
        }
    }


    public FlightBookingResult$Inventory()
    {
    }
}
