/*
 * Response pairing bstatus with round-trip bargain price data; the class is also marked Cloneable.
 */
package com.zalvino.flight.domain.response;

public class FRecomRoundBargainPriceResult extends BaseResult
    implements Cloneable
{

    public FRecomRoundBargainPriceResult$FRecomRoundBargainPriceData data;

}
