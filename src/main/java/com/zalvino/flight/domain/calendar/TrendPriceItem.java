/*
 * Serializable daily price point for the calendar trend: a date, a price string and a flag marking
 * the cheapest day.
 */
package com.zalvino.flight.domain.calendar;

import java.io.Serializable;

/**
 * 机票的机票行情数据结构。
 * 
 */
public class TrendPriceItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String date;
    public String price;
    public boolean isCheapest;
}
