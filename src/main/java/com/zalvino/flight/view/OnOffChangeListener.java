package com.zalvino.flight.view;

/**
 * Called when the state of an OnOffButton changes.
 */
public interface OnOffChangeListener {
    /**
     * Gets the button whose state changed and its check state.
     */
    void onChanged(OnOffButton v, boolean checkState);
}
