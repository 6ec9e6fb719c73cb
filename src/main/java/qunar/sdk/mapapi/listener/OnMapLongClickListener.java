/*
 * Base of MapLongClickListener, which QunarMap registers with the map adapter.
 */
package qunar.sdk.mapapi.listener;

import qunar.sdk.location.QLocation;

public interface OnMapLongClickListener {
    /**
     * 长按地图，location为长按处的经纬度
     */
    void onMapLongClick(QLocation location);
}
