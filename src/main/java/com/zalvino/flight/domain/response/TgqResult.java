/*
 * Response wrapper that reuses the booking result's TgqData type as its payload.
 */
package com.zalvino.flight.domain.response;

public class TgqResult extends BaseResult{
	private static final long serialVersionUID = 1L;

	public FlightBookingResult$TgqData data;

}
