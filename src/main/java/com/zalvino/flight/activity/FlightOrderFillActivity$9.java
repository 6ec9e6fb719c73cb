package com.zalvino.flight.activity;

import android.view.View;

import com.zalvino.flight.analytics.Analytics;
import com.zalvino.flight.domain.Passenger;
import com.zalvino.flight.view.orderfill.PassengerItemView;

class FlightOrderFillActivity$9 implements View.OnClickListener {
    final FlightOrderFillActivity activity;

    FlightOrderFillActivity$9(FlightOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Adds a blank passenger. refreshPassengers then clears the container and rebuilds every
        // row from the list, truncating it to maxPassengers.
        activity.passengers.add(new Passenger());
        PassengerItemView itemView = new PassengerItemView(activity);
        activity.passengerContainer.addView(itemView);
        activity.refreshPassengers();
        Analytics.onEvent(activity.getActivity(), "addpassenger_booking");
    }
}
