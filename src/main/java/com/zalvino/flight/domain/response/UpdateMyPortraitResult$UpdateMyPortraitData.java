/*
 * Portrait update payload; portrait defaults to an empty string rather than null.
 */
package com.zalvino.flight.domain.response;

public class UpdateMyPortraitResult$UpdateMyPortraitData implements BaseResult$BaseData {
    private static final long serialVersionUID = 1L;
    public String portrait = "";
}
