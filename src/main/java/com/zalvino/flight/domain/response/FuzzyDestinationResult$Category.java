/*
 * A titled group of fuzzy destination entries, forming one section of the list.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;
import java.util.List;

public class FuzzyDestinationResult$Category implements Serializable {
	public String title;
	public List<FuzzyDestinationResult$FuzzyDest> items;
}
