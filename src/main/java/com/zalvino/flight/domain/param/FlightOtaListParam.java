/*
 * Request fields for OTA offers on one flight: route cities, departure date and flight number,
 * each defaulting to an empty string.
 */
package com.zalvino.flight.domain.param;

//OTA航班列表信息
public class FlightOtaListParam extends BaseCommonParam {
    public static final String TAG = FlightOtaListParam.class.getSimpleName();
    public String depCity = "";
    public String arrCity = "";
    public String goDate = "";
    public String flightNo="";

}
