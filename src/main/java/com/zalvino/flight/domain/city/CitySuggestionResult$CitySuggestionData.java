/*
 * Data part of a city suggestion response: a list of suggested cities plus one country entry with
 * its own city list.
 */
package com.zalvino.flight.domain.city;

import com.zalvino.flight.domain.response.BaseResult$BaseData;

import java.util.List;

public class CitySuggestionResult$CitySuggestionData implements BaseResult$BaseData {
    public List<CitySuggestionResult$CitySuggestion> cities;

    public CitySuggestionResult$Country country;
}
