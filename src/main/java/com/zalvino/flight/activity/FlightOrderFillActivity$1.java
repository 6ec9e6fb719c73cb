package com.zalvino.flight.activity;

import android.widget.CompoundButton;

class FlightOrderFillActivity$1 implements CompoundButton.OnCheckedChangeListener {
    final FlightOrderFillActivity activity;

    FlightOrderFillActivity$1(FlightOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        // Submit is enabled only while the agreement box is checked.
        activity.submitButton.setEnabled(isChecked);
    }
}
