/*
 * Callback fired when the user taps a round-trip bargain item.
 */
package com.zalvino.flight.calendar;

public interface BargainListener {
	void onBargainTabClick();
}
