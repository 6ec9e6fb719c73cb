/*
 * Payload listing vendor routes, each combining flight legs with their price options.
 */
package com.zalvino.flight.domain.response;

import java.util.List;

public class FlightOtaListResult$FlightOtaListData
    implements BaseResult$BaseData
{

    public List<FlightOtaListResult$VendorRoute> vendorRouteList;


    public FlightOtaListResult$FlightOtaListData()
    {
    }
}
