/*
 * Page-facing map facade over a QunarMapView. The listener setters pass straight to the view's
 * adapter. My-location display depends on the view's myLocationEnabled flag, which QunarMapControl
 * sets. showRoute draws the view's route field, which QunarRoutePlanSearch fills after a
 * successful plan. Each showRoute removes the overlay of the previous call before adding a new
 * one, so this object keeps at most one route overlay on the map.
 */
package qunar.sdk.mapapi;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.solviren.android.maps.MapView;
import com.solviren.android.maps.Overlay;
import com.solviren.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.List;

import qunar.sdk.location.QLocation;
import qunar.sdk.mapapi.entity.RouteNode;
import qunar.sdk.mapapi.listener.MapClickListener;
import qunar.sdk.mapapi.listener.MapLoadedListener;
import qunar.sdk.mapapi.listener.MapLongClickListener;
import qunar.sdk.mapapi.listener.MarkerClickListener;

/**
 * 地图服务：监听地图事件，显示我的位置和规划好的路线
 */
public class QunarMap {
    private final QunarMapView view;
    private RouteOverlay routeOverlay;

    QunarMap(QunarMapView view) {
        this.view = view;
    }

    public void setMapLoadedListener(MapLoadedListener listener) {
        view.adapter.setOnMapLoadedListener(listener);
    }

    public void setMapClickListener(MapClickListener listener) {
        view.adapter.setOnMapClickListener(listener);
    }

    public void setMapLongClickListener(MapLongClickListener listener) {
        view.adapter.setOnMapLongClickListener(listener);
    }

    public void setMarkerClickListener(MarkerClickListener listener) {
        view.adapter.setOnMarkerClickListener(listener);
    }

    /**
     * 只在打开了我的位置时显示
     */
    public void showMyLocation(QLocation location) {
        if (view.myLocationEnabled) {
            view.adapter.showMyLocation(location);
        }
    }

    /**
     * 画出最近一次规划成功的路线
     */
    public void showRoute() {
        // Until a plan has succeeded nothing is drawn, and any route shown earlier stays on the
        // map.
        if (view.route == null) {
            return;
        }
        List<Overlay> overlays = view.getMapView().getOverlays();
        // Dropping the previous call's overlay first keeps repeated calls from stacking route
        // lines.
        overlays.remove(routeOverlay);
        // A fresh overlay is built rather than the old one being reused, so points from different
        // routes never mix.
        routeOverlay = new RouteOverlay();
        for (RouteNode node : view.route) {
            // Each node passes through toMapPoint, so points inside China are converted while
            // points abroad stay as they are.
            routeOverlay.points.add(QunarMapView.toMapPoint(node.location));
        }
        overlays.add(routeOverlay);
        // postInvalidate requests a redraw and may be called from a thread other than the UI
        // thread.
        view.getMapView().postInvalidate();
    }

    /**
     * 路线：节点之间连线，节点处画圆点
     */
    static class RouteOverlay extends Overlay {
        /**
         * Filled by showRoute in route order, and draw connects the points in that order.
         */
        final List<GeoPoint> points = new ArrayList<GeoPoint>();
        /**
         * One paint serves both dots and line; draw switches its style between FILL and STROKE.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        RouteOverlay() {
            paint.setColor(Color.rgb(0x1B, 0x6F, 0xD8));
            // Width 6 applies to the connecting line; the dot size comes from the radius of 8 used
            // in draw.
            paint.setStrokeWidth(6f);
        }

        @Override
        public void draw(Canvas canvas, MapView mapView, boolean shadow) {
            // Path and Point are rebuilt on every draw, so changes to the point list show on the
            // next redraw.
            Path path = new Path();
            Point p = new Point();
            for (int i = 0; i < points.size(); i++) {
                // p is reused for every node. After the projection call, its x and y serve both as
                // a path vertex and as a dot centre.
                mapView.getProjection().b(points.get(i), p);
                // The first node starts the path and each later node extends it, so three nodes
                // give two segments and three dots.
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(p.x, p.y, 8f, paint);
            }
            // The line is stroked after the loop, so it is painted over the dots.
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }

        @Override
        public void clear() {
            // Clearing empties only the point list, so a later draw paints nothing.
            points.clear();
        }
    }
}
