/*
 * Start-up payload combining sign-in entries, tip text, flight city version numbers, a list of
 * city updates, image settings, a switch map and sort hint settings. flightSwitch is a Map<String,
 * Boolean>, so a missing key returns null rather than false.
 */
package com.zalvino.flight.domain.response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlightStartResult$FlightStartData
    implements BaseResult$BaseData
{

    public boolean isBlankHolder;
    public List<FlightStartResult$SignInSwitch> signInSwitch;
    public FlightStartResult$TipInfo tipInfo;
    public int flightDbtVer;
    public int flightCityVer;
    public int flightCityCurVer;
    public int isReset;
    public ArrayList<FlightStartResult$UpdateCity> flightCities;
    public FlightStartResult$FlightImage flightImage;
    public Map<String, Boolean> flightSwitch;
    public int hintSortType;
    public int interHintSortType;
    public boolean useSortHint;

    public FlightStartResult$FlightStartData()
    {
    }
}
