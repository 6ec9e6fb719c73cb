/*
 * Start-up response pairing bstatus with a FlightStartData payload.
 */
package com.zalvino.flight.domain.response;

public class FlightStartResult extends BaseResult
{

    public FlightStartResult$FlightStartData data;

}
