/*
 * Serializable holder for one suggested city: display text, name, country and an integer label.
 */
package com.zalvino.flight.domain.city;

import java.io.Serializable;

public class CitySuggestionResult$CitySuggestion implements Serializable {

    // 城市描述
    public String displayname;
    // 城市名称
    public String nameZh;
    // 所属国家
    public String country;

    public int cityLabel;
}
