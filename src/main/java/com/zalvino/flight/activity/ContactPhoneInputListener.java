/*
 * Receives phone-number input events for the contact phone field and deliberately does nothing
 * with them.
 */
package com.zalvino.flight.activity;

import com.zalvino.flight.view.PhoneNumberChangeListener;

class ContactPhoneInputListener implements PhoneNumberChangeListener {
    final FlightOrderFillActivity activity;

    ContactPhoneInputListener(FlightOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(CharSequence str) {
    }
}
