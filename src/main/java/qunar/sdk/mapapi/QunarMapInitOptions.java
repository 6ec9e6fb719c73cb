/*
 * Plain options holder; QunarMapView sets only mapType before passing it to MapQuestProvider.
 */
package qunar.sdk.mapapi;

/**
 * 地图初始化选项
 */
public class QunarMapInitOptions {
    public boolean zoomControlsEnabled;
    public QunarMapType mapType;
}
