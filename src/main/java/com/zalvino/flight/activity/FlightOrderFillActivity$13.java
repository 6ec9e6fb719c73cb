package com.zalvino.flight.activity;

import com.zalvino.flight.view.PhoneNumberChangeListener;

class FlightOrderFillActivity$13 implements PhoneNumberChangeListener {
    final FlightOrderFillActivity activity;

    FlightOrderFillActivity$13(FlightOrderFillActivity activity) {
        this.activity = activity;
    }

    /**
     * Receiver phone changes need no reaction; this listener only satisfies the watcher.
     */
    @Override
    public void onInput(CharSequence str) {
    }
}
