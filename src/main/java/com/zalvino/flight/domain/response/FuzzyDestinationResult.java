/*
 * Response wrapper whose data carries the fuzzy destination categories.
 */
package com.zalvino.flight.domain.response;

public class FuzzyDestinationResult extends BaseResult {

	public FuzzyDestinationResult$FuzzyDestinationData data;

}
