package com.zalvino.flight.view;

/**
 * Notified when the phone number input changes.
 */
public interface PhoneNumberChangeListener {
    /**
     * Receives the text as passed to the watcher, before reformatting.
     */
    void onInput(CharSequence script);
}
