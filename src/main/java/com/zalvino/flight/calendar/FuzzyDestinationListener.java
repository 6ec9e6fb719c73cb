/*
 * Callback for picking a fuzzy destination item or typing free fuzzy destination text.
 */
package com.zalvino.flight.calendar;

import com.zalvino.flight.domain.response.FuzzyDestinationResult;
import com.zalvino.flight.domain.response.FuzzyDestinationResult$FuzzyDest;

public interface FuzzyDestinationListener {
	void onDestinationSelected(FuzzyDestinationResult$FuzzyDest fuzzyDest);
	void onFuzzyTextSelected(String fuzzy);
}
