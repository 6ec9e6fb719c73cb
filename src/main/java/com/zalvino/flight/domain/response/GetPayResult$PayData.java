/*
 * Payment payload holding the amount to pay and the parms string.
 */
package com.zalvino.flight.domain.response;

public class GetPayResult$PayData implements BaseResult$BaseData {

    private static final long serialVersionUID = 1L;
    public double money;
    public String parms;
}
