/*
 * Request-side mirror of the filter bar: each category holds only selected keys and stays null
 * when nothing in it is selected.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class FlightWayListResult$FilterBarParam implements Serializable {
    public FlightWayListResult$FilterObjParam time; //时间
    public FlightWayListResult$FilterObjParam arrAirport; //到达机场
    public FlightWayListResult$FilterObjParam depAirport; //起飞机场
    public FlightWayListResult$FilterObjParam airline; //航空公司
}
