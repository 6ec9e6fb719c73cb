package com.zalvino.flight.activity;

import android.content.DialogInterface;

import com.zalvino.flight.analytics.Analytics;

class FlightOrderFillActivity$6 implements DialogInterface.OnClickListener {
    final FlightOrderFillActivity activity;

    FlightOrderFillActivity$6(FlightOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Saves the form and calls finish directly; going through onBackPressed would show this
        // dialog again.
        dialogInterface.dismiss();
        Analytics.onEvent(activity.getActivity(), "booking_back");
        activity.saveAutoFill();
        activity.finish();
    }
}
