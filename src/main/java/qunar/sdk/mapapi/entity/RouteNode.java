/*
 * Mutable pair of a location and its text; route search fills name with the maneuver text.
 */
package qunar.sdk.mapapi.entity;

import qunar.sdk.location.QLocation;

/**
 * 路线上的一个节点：位置和说明
 */
public class RouteNode {
    public QLocation location;
    public String name;

    public RouteNode(QLocation location, String name) {
        this.location = location;
        this.name = name;
    }
}
