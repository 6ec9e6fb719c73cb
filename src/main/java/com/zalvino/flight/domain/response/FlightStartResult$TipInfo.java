/*
 * Start-up tip text: a showTitle plus floatTitle and floatContent strings, without behavior.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class FlightStartResult$TipInfo
    implements Serializable
{

    private static final long serialVersionUID = 1L;
    public String showTitle;
    public String floatTitle;
    public String floatContent;


    public FlightStartResult$TipInfo()
    {
    }
}
