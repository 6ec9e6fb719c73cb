/*
 * One sign-in entry with image, title, content, jump URL and an int event type.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class FlightStartResult$SignInSwitch implements Serializable
{

    public String imageUrl;
    public int eventType;
    public String content;
    public String jumpUrl;
    public String title;



    public FlightStartResult$SignInSwitch()
    {
    }
}
