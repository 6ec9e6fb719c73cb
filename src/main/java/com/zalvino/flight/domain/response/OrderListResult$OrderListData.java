/*
 * Payload of the order list response, holding the list of orders; TAG holds this class's simple
 * name.
 */
package com.zalvino.flight.domain.response;

import java.util.List;

public class OrderListResult$OrderListData implements BaseResult$BaseData {
    private static final long serialVersionUID = 1L;
    public static final String TAG = OrderListResult$OrderListData.class.getSimpleName();

    public List<OrderListResult$Order> orders;
}
