/*
 * An image URL with its scheme string, listed in FlightImage.imageList; TAG is the simple class
 * name.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class FlightStartResult$SmileItem
    implements Serializable
{

    public static final String TAG = FlightStartResult$SmileItem.class.getSimpleName();
    public String imageUrl;
    public String imageScheme;



    public FlightStartResult$SmileItem()
    {
    }
}
