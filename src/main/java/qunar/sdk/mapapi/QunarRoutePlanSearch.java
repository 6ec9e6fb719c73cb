/*
 * Runs route requests for one map view. search sends start, end and a route type on a new thread,
 * then hands the outcome back to deliver through a main-looper Handler. An int counter tags each
 * search, and deliver acts only on the answer whose tag still equals the counter. A successful
 * plan is also stored on the QunarMapView for QunarMap.showRoute.
 */
package qunar.sdk.mapapi;

import android.os.Handler;
import android.os.Looper;

import com.solviren.android.maps.ResponseInfo;
import com.solviren.android.maps.RouteLeg;
import com.solviren.android.maps.RouteRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import qunar.sdk.location.QLocation;
import qunar.sdk.mapapi.entity.RouteNode;
import qunar.sdk.mapapi.listener.RoutePlanListener;
import qunar.sdk.mapapi.listener.RoutePlaneResultType;

/**
 * 路线规划：向路线服务（设置app.server所指的服务器）请求路线，在主线程回调结果。
 * 没有答复时回调onRouteTimeOut；取消或新的规划使旧的答复作废。
 */
public class QunarRoutePlanSearch {
    private final QunarMapView mapView;
    /**
     * Bound to the main looper whichever thread builds this object.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RoutePlanListener listener;
    private int searchId;

    QunarRoutePlanSearch(QunarMapView mapView) {
        this.mapView = mapView;
    }

    public void setRoutePlanListener(RoutePlanListener listener) {
        this.listener = listener;
    }

    public void search(final QunarRouteType type, RouteNode start, RouteNode end, final String cityName) {
        // Pre-increment gives this search its tag. For example, after two searches searchId is 2,
        // and the answer tagged 1 is dropped in deliver.
        final int id = ++searchId;
        if (listener != null) {
            // The start callback runs at once on the caller's thread, before the request goes out.
            listener.routeAnalysisStartCallback();
        }
        final Map<String, String> params = new HashMap<String, String>();
        params.put("from", start.location.getLatitude() + "," + start.location.getLongitude());
        params.put("to", end.location.getLatitude() + "," + end.location.getLongitude());
        // Any type other than WALKING, that is DRIVING, asks for the fastest route.
        params.put("routeType", type == QunarRouteType.WALKING ? "pedestrian" : "fastest");
        final RouteRequest request = new RouteRequest(System.getProperty("app.server", "http://127.0.0.1:8421") + "/map/route", params);
        // send blocks, so each search starts its own thread.
        new Thread() {
            @Override
            public void run() {
                // A false result from send is delivered as a null request, which deliver reports
                // as a timeout.
                final boolean answered = request.send();
                // Posting to the main looper means deliver, and every listener callback it makes,
                // runs on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(id, type, cityName, answered ? request : null);
                    }
                });
            }
        }.start();
    }

    private void deliver(int id, QunarRouteType type, String cityName, RouteRequest request) {
        // A stale tag or a missing listener returns here, before the route is stored, so a dropped
        // answer never replaces mapView.route.
        if (id != searchId || listener == null) {
            return;
        }
        if (request == null) {
            listener.onRouteTimeOut(type, cityName);
            return;
        }
        ResponseInfo info = request.response.info;
        // A non-zero status counts as failure. The first server message is passed on, or a fixed
        // text when there is none.
        if (info.statusCode != 0) {
            listener.onRoutePlanCallback(false, info.messages.isEmpty() ? "路线规划失败" : info.messages.get(0), null, 0);
            listener.routeAnalysisEndCallback(RoutePlaneResultType.FAILED);
            return;
        }
        ArrayList<RouteNode> nodes = new ArrayList<RouteNode>();
        // Maneuver i is paired with point i of the same leg, so each leg yields one node per
        // maneuver, and legs are appended in order.
        for (RouteLeg leg : request.route.legs) {
            for (int i = 0; i < leg.maneuvers.size(); i++) {
                QLocation location = new QLocation(leg.points.get(i).getLatitudeDegrees(), leg.points.get(i).getLongitudeDegrees());
                nodes.add(new RouteNode(location, leg.maneuvers.get(i).text));
            }
        }
        // Stored before the callbacks, so a listener can call QunarMap.showRoute at once and see
        // this route.
        mapView.route = nodes;
        listener.onRoutePlanCallback(true, "", nodes, request.route.getDistance());
        listener.routeAnalysisEndCallback(RoutePlaneResultType.SUCCESS);
    }

    public void cancel() {
        // Bumping the counter makes every pending answer stale, though the request thread keeps
        // running.
        searchId++;
    }

    public void destroy() {
        // After destroy both checks in deliver fail, so no callback reaches the old listener.
        cancel();
        listener = null;
    }
}
