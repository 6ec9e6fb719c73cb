/*
 * Response wrapper for the domestic one-way flight search, carrying its list data.
 */
package com.zalvino.flight.domain.response;

/**
 * 国内机票单程查询列表对象
 */
public class FlightWayListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public FlightWayListResult$FlightWayListData data;

}
