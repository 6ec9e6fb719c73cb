/*
 * Fee and package values kept as strings; FlightBookingData.getJJRAYOU parses constructFee and
 * fuelFee and adds them.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class FlightBookingResult$DataExt implements Serializable
{

    public String packageProfitPrice;
    public String packagePrice;
    public String fuelFee;
    public String constructFee;
    public String packageInfo;



    public FlightBookingResult$DataExt()
    {
    }
}
