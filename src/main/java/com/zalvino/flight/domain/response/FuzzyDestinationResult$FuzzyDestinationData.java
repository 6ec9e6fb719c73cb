/*
 * Payload listing fuzzy destination categories, each a titled group of entries.
 */
package com.zalvino.flight.domain.response;

import java.util.List;

public class FuzzyDestinationResult$FuzzyDestinationData implements BaseResult$BaseData {
	public List<FuzzyDestinationResult$Category> categorys;
}
