/*
 * Location response wrapper with the city payload; TAG holds this class's simple name.
 */
package com.zalvino.flight.domain.response;

/**
 * 定位数据
 */
public class LocationResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    public static final String TAG = LocationResult.class.getSimpleName();

    public LocationResult$LocationData data;

}
