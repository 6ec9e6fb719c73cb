/*
 * Payload of the one-way flight list: paging total, minimum price, the filter bar and the flight
 * entries. flights is read through a getter and has no setter in this class.
 */
package com.zalvino.flight.domain.response;

import java.util.List;

public class FlightWayListResult$FlightWayListData implements BaseResult$BaseData {
    //分页中总共数量
    public int totalCount;

    public double minPrice;
    public FlightWayListResult$FilterBar filterBars;
    public List<FlightWayListResult$FlightItem> flightInfos;

    private long[] flights;

    /**
     * @return the flights
     */
    public long[] getFlights() {
        return flights;
    }
}
