/*
 * Stand-in for the Baidu location SDK's BDLocation (not served by any registry): one fix as the
 * LocationClient stand-in reports it. Only the members the project calls.
 */
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final int locType;

    public BDLocation(double latitude, double longitude, float radius, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    /** 61 satellite fix, 161 network fix, 62 no fix could be made. */
    public int getLocType() {
        return locType;
    }
}
