/*
 * Order list response wrapper whose data carries the orders.
 */
package com.zalvino.flight.domain.response;

public class OrderListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public OrderListResult$OrderListData data;

}
