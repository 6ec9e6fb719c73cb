/*
 * Holds the single FZF1 package entry that every FlightBookingData price getter reads.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class FlightBookingResult$NationalPackage implements Serializable
{

    public FlightBookingResult$NNN FZF1;



    public FlightBookingResult$NationalPackage()
    {
    }
}
