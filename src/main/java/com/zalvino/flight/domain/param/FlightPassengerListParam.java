/*
 * Request fields for fetching a user's saved passenger list, identified by uuid and user name.
 */
package com.zalvino.flight.domain.param;

//获取乘机人列表
public class FlightPassengerListParam extends BaseCommonParam {
    public static final String TAG = FlightPassengerListParam.class.getSimpleName();
    public String uuid;//uuid
    public String userName;//uname

}
