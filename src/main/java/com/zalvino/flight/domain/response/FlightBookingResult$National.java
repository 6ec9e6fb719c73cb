/*
 * DOMESTIC_PACKAGE section of Detail: status, error text and a NationalPackage; its dataExt is a
 * plain string, unlike the DataExt object in NNN.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class FlightBookingResult$National implements Serializable
{

    public String bookTag;
    public FlightBookingResult$NationalPackage nationalPackageMap;
    public int productType;
    public int status;
    public String dataExt;
    public String errMsg;



    public FlightBookingResult$National()
    {
    }
}
