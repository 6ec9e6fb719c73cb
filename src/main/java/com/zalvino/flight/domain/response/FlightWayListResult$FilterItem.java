/*
 * One filter option; isSelected decides whether its key is submitted or cleared on reset.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class FlightWayListResult$FilterItem implements Serializable {
    public String value;
    public String header;
    public String logo;
    public String key;
    public boolean isSelected; //是否选择
    public double price;
}
