/*
 * Map kinds, recorded by SDKInitializer and copied into QunarMapInitOptions.
 */
package qunar.sdk.mapapi;

/**
 * 地图类型
 */
public enum QunarMapType {
    BAIDU, MAPQUEST
}
