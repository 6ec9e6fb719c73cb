/*
 * Serializable country entry holding its name and its suggested cities.
 */
package com.zalvino.flight.domain.city;

import java.io.Serializable;
import java.util.List;

public class CitySuggestionResult$Country implements Serializable {

    public String nameZh;
    public List<CitySuggestionResult$CitySuggestion> cities;

}
