/*
 * Response wrapper extending BaseResult whose data payload carries the FlightTrend rows in
 * lowPrices.
 */
package com.zalvino.flight.domain;

import com.zalvino.flight.domain.response.BaseResult;

import java.util.ArrayList;

public class FlightTrendResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public static class FlightTrendData implements com.zalvino.flight.domain.response.BaseResult$BaseData {
        private static final long serialVersionUID = 1L;

        /**
         * No default is assigned, so this stays null until it is filled.
         */
        public ArrayList<FlightTrend> lowPrices;

    }

    public FlightTrendData data;
}
