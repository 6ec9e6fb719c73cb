package com.zalvino.flight.activity;

import android.view.View;

class FlightOrderFillActivity$11 implements View.OnClickListener {
    final FlightOrderFillActivity activity;

    FlightOrderFillActivity$11(FlightOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Tapping the open price panel closes it again.
        activity.togglePriceDetail();
    }
}
