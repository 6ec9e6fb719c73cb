/*
 * One city update entry from the start response: an id, country, names in several forms, code,
 * airport, search text and an int action field.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class FlightStartResult$UpdateCity implements Serializable
{

    public int cid;
    public String country;
    public String nameEn;
    public String code;
    public String nameCn;
    public String namePy;
    public String airport;
    public String namePyShort;
    public int action;
    public String search;



    public FlightStartResult$UpdateCity()
    {
    }
}
