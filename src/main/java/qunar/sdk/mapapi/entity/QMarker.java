package qunar.sdk.mapapi.entity;

/**
 * 地图上的标注
 */
public class QMarker {
}
