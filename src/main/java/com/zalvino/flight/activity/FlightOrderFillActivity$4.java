package com.zalvino.flight.activity;

import android.view.View;

class FlightOrderFillActivity$4 implements View.OnClickListener {
    final FlightOrderFillActivity activity;

    FlightOrderFillActivity$4(FlightOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Retry runs the booking request again.
        activity.requestBooking();
    }
}
