/*
 * Stand-in for the Baidu location SDK's LocationClientOption (not served by any registry): the
 * settings LocationClient reads. Only the members the project calls.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    int scanSpan;
    boolean openGps;
    String coorType = "gcj02";
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    int timeOut;
    String addrType;

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }
}
