package com.zalvino.flight.activity;

import android.view.View;

import com.zalvino.flight.analytics.Analytics;

class FlightOrderFillActivity$3 implements View.OnClickListener {
    final FlightOrderFillActivity activity;

    FlightOrderFillActivity$3(FlightOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag is the row index set in refreshPassengers. The bounds check ignores stale tags,
        // and the refresh re-tags the remaining rows.
        int t = ((Integer) view.getTag()).intValue();
        if (t < activity.passengers.size()) {
            activity.passengers.remove(t);
            activity.refreshPassengers();
            Analytics.onEvent(activity.getActivity(), "deletepassenger_booking");
        }
    }
}
