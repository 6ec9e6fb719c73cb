/*
 * Response wrapper for fetching payment info, carrying the amount and parms.
 */
package com.zalvino.flight.domain.response;

/**
 * 获取支付结果对象
 */
public class GetPayResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public GetPayResult$PayData data;

}
