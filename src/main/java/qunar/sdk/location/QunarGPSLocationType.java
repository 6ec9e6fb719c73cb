/*
 * Lists the location providers; BAIDU is the only value.
 */
package qunar.sdk.location;

/**
 * 本地定位服务提供商类型
 */
public enum QunarGPSLocationType {
    BAIDU
}
