/*
 * Callback for a price row: one method for choosing the price and one for opening its details.
 */
package com.zalvino.flight.adapter;

import com.zalvino.flight.domain.response.FlightOtaListResult$PriceInfo;

public interface PriceItemListener {
    public void onPriceSelected(FlightOtaListResult$PriceInfo info, int position);

    public void onPriceDetail(FlightOtaListResult$PriceInfo info, int position);
}
