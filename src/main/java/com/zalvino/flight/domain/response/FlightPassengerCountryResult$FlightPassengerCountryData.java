/*
 * Serializable wrapper around the ArrayList of Countries carried by a passenger country response.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;
import java.util.ArrayList;

public class FlightPassengerCountryResult$FlightPassengerCountryData
    implements Serializable
{

    private static final long serialVersionUID = 1L;
    public ArrayList<FlightPassengerCountryResult$Countries> countries;


    public FlightPassengerCountryResult$FlightPassengerCountryData()
    {
    }
}
