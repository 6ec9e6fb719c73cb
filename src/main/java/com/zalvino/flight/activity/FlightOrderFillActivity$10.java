package com.zalvino.flight.activity;

import android.view.View;

class FlightOrderFillActivity$10 implements View.OnClickListener {
    final FlightOrderFillActivity activity;

    FlightOrderFillActivity$10(FlightOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The arrow toggle opens or closes the price panel.
        activity.togglePriceDetail();
    }
}
