/*
 * Request to verify a payment result for one order number; its platform and source are its own
 * fields, apart from cparam.platform.
 */
package com.zalvino.flight.domain.param;

//支付结果校验
public class PayCheckParam extends BaseCommonParam {
    public static final String TAG = PayCheckParam.class.getSimpleName();
    public String orderNo;
    public int platform;
    public String source;



}
