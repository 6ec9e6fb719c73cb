/*
 * Control surface for a QunarMapView. It toggles the flag that QunarMap.showMyLocation checks. It
 * also passes zoom controls, zoom level and centre to the inner map view, converting a location
 * through QunarMapView.toMapPoint before moving there.
 */
package qunar.sdk.mapapi;

import qunar.sdk.location.QLocation;

/**
 * 地图控制：我的位置开关、缩放按钮、缩放级别、移动
 */
public class QunarMapControl {
    private final QunarMapView view;

    QunarMapControl(QunarMapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
        view.myLocationEnabled = enabled;
    }

    /**
     * NORMAL是唯一的显示方式：显示位置，不移动地图
     */
    public void setLocationConfiguration(QunarLocationConfigeration configuration) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        view.getMapView().setBuiltInZoomControls(enabled);
    }

    /**
     * 地图没有指南针，无可显示或隐藏
     */
    public void setCompassEnabled(boolean enabled) {
    }

    /**
     * 地图不做动画，animate和duration不起作用
     */
    public void setZoom(int level, boolean animate, int duration) {
        view.getMapView().setZoom(level);
    }

    public void moveTo(QLocation location, boolean animate, int duration) {
        // The map moves at once, and animate and duration are not used here either.
        view.getMapView().setCenter(QunarMapView.toMapPoint(location));
    }
}
