/*
 * Receiver of panel actions; on confirm it gets the panel's current filter bar.
 */
package com.zalvino.flight.view.waylist;

import com.zalvino.flight.domain.response.FlightWayListResult$FilterBar;

public interface FilterOperateDelegate {
    void onFilterReset();
    void onFilterConfirm(FlightWayListResult$FilterBar model);
}
