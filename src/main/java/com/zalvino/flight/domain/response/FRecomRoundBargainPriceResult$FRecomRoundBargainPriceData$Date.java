/*
 * Serializable date entry with two date strings and a description; RecomLowestDiscount uses it for
 * both departure and return dates.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class FRecomRoundBargainPriceResult$FRecomRoundBargainPriceData$Date
    implements Serializable
{

    public String fDateStr;
    public String fDate;
    public String desc;



    public FRecomRoundBargainPriceResult$FRecomRoundBargainPriceData$Date()
    {
    }
}
