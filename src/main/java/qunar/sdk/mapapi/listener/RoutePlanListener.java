/*
 * Callbacks for QunarRoutePlanSearch. routeAnalysisStartCallback comes on the caller's thread and
 * the rest on the main thread. A successful or failed plan is reported by onRoutePlanCallback
 * followed by routeAnalysisEndCallback, while a timeout gets onRouteTimeOut alone.
 */
package qunar.sdk.mapapi.listener;

import java.util.ArrayList;
import java.util.List;

import qunar.sdk.mapapi.QunarRouteType;
import qunar.sdk.mapapi.entity.RouteNode;

public interface RoutePlanListener {
    /**
     * 路线规划完成
     */
    void onRoutePlanCallback(boolean success, String msg, ArrayList<RouteNode> routeNodes, int distance);

    /**
     * 起点或终点不明确
     */
    void onStartEndNodeAmbiguityCallback(QunarRouteType type, List<RouteNode> listStart, List<RouteNode> listEnd);

    /**
     * 路线规划没有及时得到答复
     */
    void onRouteTimeOut(QunarRouteType routeType, String cityName);

    void routeAnalysisStartCallback();

    void routeAnalysisEndCallback(RoutePlaneResultType result);
}
