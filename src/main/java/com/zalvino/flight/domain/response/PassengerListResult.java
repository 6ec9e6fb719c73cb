/*
 * Passenger list response wrapper whose data holds the passengers.
 */
package com.zalvino.flight.domain.response;

public class PassengerListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public PassengerListResult$PassengerListData data;

}
