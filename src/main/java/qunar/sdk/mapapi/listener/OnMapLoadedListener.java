/*
 * Base of MapLoadedListener, with one callback for the map finishing its load.
 */
package qunar.sdk.mapapi.listener;

public interface OnMapLoadedListener {
    /**
     * 地图加载完成
     */
    void onMapLoaded();
}
