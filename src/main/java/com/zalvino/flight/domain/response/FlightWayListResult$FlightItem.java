/*
 * One flight result in the one-way list: its lowest price plus the flight legs it is made of.
 */
package com.zalvino.flight.domain.response;

import com.zalvino.flight.domain.FlightInfo;

import java.io.Serializable;
import java.util.List;

public class FlightWayListResult$FlightItem implements Serializable {
    public double lowestPrice;
    public List<FlightInfo> legInfos;
}
