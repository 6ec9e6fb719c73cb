/*
 * Response type that adds a city suggestion data part to BaseResult.
 */
package com.zalvino.flight.domain.city;

import com.zalvino.flight.domain.response.BaseResult;

public class CitySuggestionResult extends BaseResult{
	
	public CitySuggestionResult$CitySuggestionData data;
}
