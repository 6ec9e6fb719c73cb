/*
 * Change and return fees as ints for one time point with its label; TgqData lists these as
 * timePointCharges.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class FlightBookingResult$TimeSharingChargeInfoList implements Serializable
{

    public int changeFee;
    public int returnFee;
    public int time;
    public String timeText;



    public FlightBookingResult$TimeSharingChargeInfoList()
    {
    }
}
