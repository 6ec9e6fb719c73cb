/*
 * Start-up image settings: float and top image URLs, a scheme for the float image, a list of
 * SmileItem images and an int version, with FLIGHTIMAGE_VERSION as a fixed key string.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;
import java.util.ArrayList;

public class FlightStartResult$FlightImage
    implements Serializable
{

    public static final String FLIGHTIMAGE_VERSION = "FlightImage_version";
    public String floatImageUrl;
    public String topImageUrl;
    public String floatImageScheme;
    public ArrayList<FlightStartResult$SmileItem> imageList;
    public int version;



    public FlightStartResult$FlightImage()
    {
    }
}
