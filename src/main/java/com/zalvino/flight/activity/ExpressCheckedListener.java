/*
 * Shows or hides the express delivery form when its checkbox changes, and records the choice in
 * the activity. Opening the form pre-fills the receiver fields from the contact data.
 */
package com.zalvino.flight.activity;

import android.widget.CompoundButton;

class ExpressCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final FlightOrderFillActivity activity;

    ExpressCheckedListener(FlightOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        activity.expressOpen = isChecked;
        // Here 0 is View.VISIBLE and 8 is View.GONE, so the form shows only while the express
        // option is on.
        activity.expressFormLayout.setVisibility(activity.expressOpen ? 0 : 8);
        if (activity.expressOpen) {
            activity.autoFillContact();
        }
    }
}
