/*
 * One order in the order list: order number, numeric status with its description, and flight
 * segments.
 */
package com.zalvino.flight.domain.response;

import com.zalvino.flight.domain.FlightInfo;

import java.util.List;

public class OrderListResult$Order implements BaseResult$BaseData {
    private static final long serialVersionUID = 1L;
    /**
     * Takes OrderListData's simple name rather than this class's, so it equals that class's TAG.
     */
    public static final String TAG = OrderListResult$OrderListData.class.getSimpleName();

    public String orderNo;
    public int orderStatus;
    public String orderStatusDes;
    public List<FlightInfo> segments;

}
