/*
 * Base of MapClickListener; it receives the location of a tap on the map.
 */
package qunar.sdk.mapapi.listener;

import qunar.sdk.location.QLocation;

public interface OnMapClickListener {
    /**
     * 点击地图
     */
    void onMapClick(QLocation location);
}
