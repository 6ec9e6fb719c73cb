package com.zalvino.flight.activity;

import com.zalvino.flight.view.PhoneNumberChangeListener;

class FlightOrderFillActivity$14 implements PhoneNumberChangeListener {
    final FlightOrderFillActivity activity;

    FlightOrderFillActivity$14(FlightOrderFillActivity activity) {
        this.activity = activity;
    }

    /**
     * Contact phone changes need no reaction; this listener only satisfies the watcher.
     */
    @Override
    public void onInput(CharSequence str) {
    }
}
