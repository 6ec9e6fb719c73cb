/*
 * Flight view held under Detail.DOMESTIC_FLIGHT: status and error text, special rule, vendor and
 * TgqData sections, and the flight list whose first entry supplies FlightBookingData.getDepDate.
 */
package com.zalvino.flight.domain.response;

import com.zalvino.flight.domain.FlightInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class FlightBookingResult$FlightViewInfo implements Serializable
{

    public int productType;
    public String errMsg;
    public int status;
    public FlightBookingResult$SpecialRule specialRule;
    public FlightBookingResult$VendorInfo vendorInfo;
    public FlightBookingResult$TgqData tgqResult;
    public ArrayList<FlightInfo> flightInfos;



    public FlightBookingResult$FlightViewInfo()
    {
    }
}
