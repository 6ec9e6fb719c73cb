/*
 * Ticket payment check response wrapper carrying the payment check payload.
 */
package com.zalvino.flight.domain.response;

/**
 * 机票支付检测
 */
public class PayCheckResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public PayCheckResult$PayCheckData data;

}
