/*
 * Serializable specialRule text paired with an int productType, with no behavior.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class FlightBookingResult$SpecialRule implements Serializable
{

    public String specialRule;
    public int productType;



    public FlightBookingResult$SpecialRule()
    {
    }
}
