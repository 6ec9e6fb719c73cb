/*
 * A vendor's route: its FlightInfo legs and the price options offered for them, with no behavior.
 */
package com.zalvino.flight.domain.response;

import com.zalvino.flight.domain.FlightInfo;

import java.io.Serializable;
import java.util.List;

public class FlightOtaListResult$VendorRoute implements Serializable
{

    public List<FlightInfo> legInfos;
    public List<FlightOtaListResult$PriceInfo> priceInfos;



    public FlightOtaListResult$VendorRoute()
    {
    }
}
