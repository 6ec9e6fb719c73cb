/*
 * Response pairing bstatus with a FlightOtaListData route payload.
 */
package com.zalvino.flight.domain.response;

public class FlightOtaListResult extends BaseResult
{

    private static final long serialVersionUID = 1L;
    public FlightOtaListResult$FlightOtaListData data;

}
