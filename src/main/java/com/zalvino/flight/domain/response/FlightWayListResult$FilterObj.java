/*
 * A filter category's options list, walked by the filter bar's reset, check and submit methods.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;
import java.util.List;

public class FlightWayListResult$FilterObj implements Serializable {
    public List<FlightWayListResult$FilterItem> filterItems;
    public boolean isSelected;
}
