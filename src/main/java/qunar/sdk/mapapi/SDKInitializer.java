/*
 * Static holder read when a QunarMapView is built. mapType stays MAPQUEST until initialize
 * replaces both fields.
 */
package qunar.sdk.mapapi;

import android.app.Application;

/**
 * 地图SDK初始化：记下应用和地图类型。地图都由MapQuest提供者绘制。
 */
public class SDKInitializer {
    static Application application;
    static QunarMapType mapType = QunarMapType.MAPQUEST;

    public static void initialize(Application app, QunarMapType type) {
        application = app;
        mapType = type;
    }
}
