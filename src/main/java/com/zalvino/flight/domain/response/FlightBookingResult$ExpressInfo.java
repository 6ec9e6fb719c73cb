/*
 * Delivery section holding text placed before and after a list of ExpressList options, plus an
 * overall canExpress flag separate from each option's own flag.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;
import java.util.List;

public class FlightBookingResult$ExpressInfo implements Serializable
{

    public String preExpressNotice;
    public List<FlightBookingResult$ExpressList> expressList;
    public boolean canExpress;
    public String aferExpressNotice;



    public FlightBookingResult$ExpressInfo()
    {
    }
}
