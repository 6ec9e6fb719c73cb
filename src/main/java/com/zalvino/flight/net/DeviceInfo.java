/*
 * Static helpers that return device and app facts as strings. They read from the application
 * singleton, the telephony and package services and Build fields. Lookup failures are caught, so
 * callers of the device ID and version code get text instead of an exception.
 */
package com.zalvino.flight.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zalvino.flight.app.FlightApplication;

/**
 *
 * 获取手机终端设备信息
 */
public class DeviceInfo {

    /**
     * IMEI获取
     */
    public static String getDeviceId() {
        // Starts empty, so any exception thrown while reading, such as one from a missing
        // phone-state permission, returns "" instead of propagating.
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) FlightApplication.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {

        }
        return deviceId;
    }

    /**
     * 获取SDK版本号
     */
    public static String getSdkVersion() {
        // Concatenating with "" turns the int API level into text, e.g. 21 becomes "21".
        return "" + android.os.Build.VERSION.SDK_INT;
    }

    /**
     * 获取平台名称
     */
    public static String getPlatform() {
        return "android";
    }

    /**
     * 获取当前项目version
     */
    public static String getAppVersionCode() {
        // Appending the int versionCode to "" makes it text, e.g. 12 becomes "12". If the package
        // lookup fails, the result stays "".
        String version = "";
        try {
            PackageManager manager = FlightApplication.getInstance().getPackageManager();
            PackageInfo info = manager.getPackageInfo(FlightApplication.getInstance().getPackageName(), 0);
            version += info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getAppVersionName() {
        return "1.1.0";
    }
    /**
     * value置空
     */
    public static String getEmptyValue() {
        return "";
    }

    /**
     * 设备名称
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

}
