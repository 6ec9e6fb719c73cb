/*
 * Receives phone-number input events for the receiver phone field and deliberately does nothing
 * with them.
 */
package com.zalvino.flight.activity;

import com.zalvino.flight.view.PhoneNumberChangeListener;

class ReceiverPhoneInputListener implements PhoneNumberChangeListener {
    final FlightOrderFillActivity activity;

    ReceiverPhoneInputListener(FlightOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(CharSequence str) {
    }
}
