/*
 * Callback for a reverse geocoding answer, carrying a success flag, the queried location and an
 * address.
 */
package qunar.sdk.mapapi.listener;

import qunar.sdk.location.QLocation;

public interface GeoCoderListener {
    /**
     * 反地理编码查询结果
     */
    void onGetReverseGeoCodeResult(boolean success, QLocation location, String address);
}
