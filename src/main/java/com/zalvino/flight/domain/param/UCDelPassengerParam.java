/*
 * Request to delete one saved passenger, identified by rid, for the user given by uuid and user
 * name.
 */
package com.zalvino.flight.domain.param;

//删除乘机人
public class UCDelPassengerParam extends BaseCommonParam {
    public static final String TAG = UCDelPassengerParam.class.getSimpleName();
    public String uuid;//uuid
    public String rid;//rid
    public String userName;//uname

}
