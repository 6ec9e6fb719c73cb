/*
 * Booking payload whose getters reach into the nested Detail tree: flight view info comes from
 * DOMESTIC_FLIGHT, while ticket price, fees and passenger limit all come from the FZF1 entry of
 * DOMESTIC_PACKAGE. The getters dereference each chain without checks, so detailDataMap and every
 * link on the path must be set before a call.
 */
package com.zalvino.flight.domain.response;

import com.zalvino.flight.domain.Cert;
import com.zalvino.flight.utils.PriceFormatter;

import java.util.ArrayList;

public class FlightBookingResult$FlightBookingData
    implements BaseResult$BaseData
{

    public FlightBookingResult$Detail detailDataMap;
    public String bookingTagKey;
    public ArrayList<Cert> cardTypes;


    public FlightBookingResult$FlightViewInfo getFlightViewInfo()
    {
        return detailDataMap.DOMESTIC_FLIGHT;
    }

    public double getTicketPrice()
   {
		return detailDataMap.DOMESTIC_PACKAGE.nationalPackageMap.FZF1.priceInfo.barePrice;
   }
    
    public double getJJRAYOU()
    {
		// Both fees arrive as strings; for example, constructFee "50" and fuelFee "20" give 70.0
		// once PriceFormatter.parseDouble converts them.
		FlightBookingResult$DataExt dataExt = detailDataMap.DOMESTIC_PACKAGE.nationalPackageMap.FZF1.dataExt;
		double fee1= PriceFormatter.parseDouble(dataExt.constructFee);
		double fee2= PriceFormatter.parseDouble(dataExt.fuelFee);
		return fee1 + fee2;
    }
    
    public String getDepDate()
    {
    	// Uses the first flight only; flightInfos must be non-empty, or get(0) throws.
    	return getFlightViewInfo().flightInfos.get(0).depDate;
    }
    
    public int getMaxCount()
	{
		// Falls back to 9 when inventory is null; otherwise returns adult as stored, which is 0 if
		// setAdult was never called.
		int result = FlightBookingResult.DEFAULT_PASSENGERS_MAX_COUNT;
		if(detailDataMap.DOMESTIC_PACKAGE.nationalPackageMap.FZF1.priceInfo.inventory != null)
		{
			result = detailDataMap.DOMESTIC_PACKAGE.nationalPackageMap.FZF1.priceInfo.inventory.adult;
		}
		return result;
	}

    public FlightBookingResult$FlightBookingData()
    {
    }
}
