/*
 * Route kinds; search sends WALKING as pedestrian and DRIVING as fastest.
 */
package qunar.sdk.mapapi;

/**
 * 路线类型：驾车、步行
 */
public enum QunarRouteType {
    DRIVING, WALKING
}
