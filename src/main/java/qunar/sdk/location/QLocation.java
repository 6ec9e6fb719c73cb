/*
 * Holds one location fix as an android Location, plus a flag for points outside China. Both
 * constructors and set(BDLocation) compute the flag from the coordinates with ChinaOffset.
 */
package qunar.sdk.location;

import android.location.Location;

import com.baidu.location.BDLocation;

import qunar.sdk.mapapi.utils.coordinate.ChinaOffset;

/**
 * 一次定位结果。LocationManager把它当作Location保存在Bundle里，LocationCache用fastjson把它存成JSON。
 */
public class QLocation extends Location {

    private boolean isAbroad;

    public QLocation() {
        super("baidu");
    }

    public QLocation(double latitude, double longitude) {
        this();
        setLatitude(latitude);
        setLongitude(longitude);
        // The time stamp is the moment this object is built, read from the device clock.
        setTime(System.currentTimeMillis());
        isAbroad = ChinaOffset.isOutOfChina(latitude, longitude);
    }

    public QLocation(BDLocation bdLocation) {
        this();
        set(bdLocation);
    }

    /**
     * 用一次新的百度定位结果更新本对象
     */
    public void set(BDLocation bdLocation) {
        setLatitude(bdLocation.getLatitude());
        setLongitude(bdLocation.getLongitude());
        // The Baidu radius becomes the Location accuracy.
        setAccuracy(bdLocation.getRadius());
        setTime(System.currentTimeMillis());
        isAbroad = ChinaOffset.isOutOfChina(bdLocation.getLatitude(), bdLocation.getLongitude());
    }

    /**
     * 是否在国外：国外的坐标不做偏移转换
     */
    public boolean getIsAbroad() {
        return isAbroad;
    }

    /**
     * Overrides the computed flag until the next set call. Calling setLatitude or setLongitude
     * alone does not recompute it.
     */
    public void setIsAbroad(boolean isAbroad) {
        this.isAbroad = isAbroad;
    }
}
