/*
 * Payment check payload: an order number and a boxed payMethod that can be null.
 */
package com.zalvino.flight.domain.response;

public class PayCheckResult$PayCheckData implements BaseResult$BaseData {

    private static final long serialVersionUID = 1L;
    public Integer payMethod;
    public String orderNo;
}
