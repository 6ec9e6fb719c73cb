/*
 * Has one value, which QunarMapControl.setLocationConfiguration accepts without storing.
 */
package qunar.sdk.mapapi;

/**
 * 我的位置的显示方式：NORMAL 只显示位置，不移动地图
 */
public enum QunarLocationConfigeration {
    NORMAL
}
