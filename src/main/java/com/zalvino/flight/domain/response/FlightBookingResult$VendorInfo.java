/*
 * Vendor contact, name, logo and authorization strings attached to a FlightViewInfo, without
 * behavior.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class FlightBookingResult$VendorInfo implements Serializable
{

    public String address;
    public String csPhone;
    public String clientName;
    public String authorizationInfo;
    public String complaintsPhone;
    public String clientCompanyName;
    public String logo;
    public String phone;
    public String icp;
    public String workTime;



    public FlightBookingResult$VendorInfo()
    {
    }
}
