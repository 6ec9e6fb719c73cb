/*
 * Passenger list payload; TAG is a fixed string, and passengers is declared as ArrayList rather
 * than List.
 */
package com.zalvino.flight.domain.response;

import com.zalvino.flight.domain.Passenger;

import java.util.ArrayList;

public class PassengerListResult$PassengerListData implements BaseResult$BaseData {
    private static final long serialVersionUID = 1L;
    public static final String TAG = "PassengerListData";
    public ArrayList<Passenger> passengers;

}
