/*
 * Callback that receives the card number text after each reformat.
 */
package com.zalvino.flight.view;

/**
 * CardNumberChangeListener
 */
public interface CardNumberChangeListener {
    void onInput(CharSequence script);
}
