/*
 * Payload grouping three titled lists of round-trip price options with one-way price text and a
 * monetary sign. Each list pairs with the title field sharing its prefix, and all three lists use
 * the same RecomLowestDiscount element type, so code reading them can treat them alike.
 */
package com.zalvino.flight.domain.response;

import java.util.ArrayList;

public class FRecomRoundBargainPriceResult$FRecomRoundBargainPriceData
    implements BaseResult$BaseData
{

    public String firstLowestPriceTitle;
    public ArrayList<FRecomRoundBargainPriceResult$FRecomRoundBargainPriceData$RecomLowestDiscount> firstLowestPriceList;
    public String secondLowestPriceTitle;
    public ArrayList<FRecomRoundBargainPriceResult$FRecomRoundBargainPriceData$RecomLowestDiscount> secondLowestPriceList;
    public String recomLowestDiscountTitle;
    public ArrayList<FRecomRoundBargainPriceResult$FRecomRoundBargainPriceData$RecomLowestDiscount> recomLowestDiscountList;
    /**
     * Held as an int, unlike the string fields around it; nothing here converts or checks its
     * value.
     */
    public int recomLowestDiscountDescColor;
    public String recomLowestDiscountDesc;
    public String onewayLowestPriceDesc;
    /**
     * Kept as a string, so any numeric use needs parsing by the caller.
     */
    public String onewayLowestPrice;
    public String monetarySign;



    public FRecomRoundBargainPriceResult$FRecomRoundBargainPriceData()
    {
    }
}
