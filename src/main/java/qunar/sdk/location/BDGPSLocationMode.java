/*
 * Names three location modes and maps each to the matching LocationClientOption.LocationMode of
 * the Baidu SDK.
 */
package qunar.sdk.location;

import com.baidu.location.LocationClientOption;

/**
 * 定位模式：高精度、低功耗、仅设备
 */
public enum BDGPSLocationMode {
    Hight_Accuracy, Battery_Saving, Device_Sensors;

    /**
     * 转换成百度定位使用的定位模式
     */
    public static LocationClientOption.LocationMode convert2BDMode(BDGPSLocationMode mode) {
        switch (mode) {
            case Battery_Saving:
                return LocationClientOption.LocationMode.Battery_Saving;
            case Device_Sensors:
                return LocationClientOption.LocationMode.Device_Sensors;
            // Hight_Accuracy has no case of its own and reaches this branch.
            default:
                return LocationClientOption.LocationMode.Hight_Accuracy;
        }
    }
}
