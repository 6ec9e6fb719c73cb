/*
 * Submitted form of a category: only the keys of its selected options.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;
import java.util.List;

public class FlightWayListResult$FilterObjParam implements Serializable {
    public List<String> filterItems;
}
