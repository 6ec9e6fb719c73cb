/*
 * Declares what a map controller offers: registering the four click and load listeners, showing my
 * location, clearing overlays, and a destroy that takes a token string.
 */
package qunar.sdk.mapapi;

import qunar.sdk.location.QLocation;
import qunar.sdk.mapapi.listener.OnMapClickListener;
import qunar.sdk.mapapi.listener.OnMapLoadedListener;
import qunar.sdk.mapapi.listener.OnMapLongClickListener;
import qunar.sdk.mapapi.listener.OnMarkerClickListener;

/**
 * 地图控制器：事件监听、我的位置、清除覆盖物、销毁
 */
public interface QunarMapController {
    void setOnMapClickListener(OnMapClickListener listener);

    void setOnMapLongClickListener(OnMapLongClickListener listener);

    void setOnMapLoadedListener(OnMapLoadedListener listener);

    void setOnMarkerClickListener(OnMarkerClickListener listener);

    void showMyLocation(QLocation location);

    void clear();

    void destroy(String token);
}
