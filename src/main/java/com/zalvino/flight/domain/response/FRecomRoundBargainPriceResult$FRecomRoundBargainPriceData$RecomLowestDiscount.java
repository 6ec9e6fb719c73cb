/*
 * One recommended round-trip option: a departure Date, a return Date and a price kept as a string.
 * It is the element type of all three lists in FRecomRoundBargainPriceData.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class FRecomRoundBargainPriceResult$FRecomRoundBargainPriceData$RecomLowestDiscount
    implements Serializable
{

    public FRecomRoundBargainPriceResult$FRecomRoundBargainPriceData$Date depDate;
    public FRecomRoundBargainPriceResult$FRecomRoundBargainPriceData$Date backDate;
    public String price;



    public FRecomRoundBargainPriceResult$FRecomRoundBargainPriceData$RecomLowestDiscount()
    {
    }
}
