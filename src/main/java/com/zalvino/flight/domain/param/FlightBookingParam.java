/*
 * Booking request: departure and arrival city codes, the booking key and user identity, with
 * defaults for source and product type.
 */
package com.zalvino.flight.domain.param;

//预订
public class FlightBookingParam extends BaseCommonParam {
    public static final String TAG = FlightBookingParam.class.getSimpleName();
    public String source="mobile.app";
    public String depCity;//出發城市码
    public String arrCity;//到达城市码
    public String bookingKey;//航班预订标记
    public String uname;//用户名
    public int productType=30;//航班 30
    public String uid;//uid


}
