/*
 * Frame layout hosting the map view of a MapQuestProvider. Its constructor builds, once, the
 * adapter, QunarMap and QunarMapControl that share its package-private state. QunarMapControl
 * writes myLocationEnabled and QunarMap reads it. QunarRoutePlanSearch writes route and QunarMap
 * draws it. The page forwards its lifecycle to the provider through onResume, onPause and
 * onDestroy.
 */
package qunar.sdk.mapapi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.solviren.android.maps.MapView;
import com.solviren.android.maps.GeoPoint;

import java.util.ArrayList;

import qunar.sdk.location.QLocation;
import qunar.sdk.mapapi.entity.RouteNode;
import qunar.sdk.mapapi.mapquest.MapQuestAdapter;
import qunar.sdk.mapapi.mapquest.MapQuestProvider;
import qunar.sdk.mapapi.utils.coordinate.CoordinateConverter;
import qunar.sdk.mapapi.utils.coordinate.OffsetPoint;

/**
 * 地图视图：里面是MapQuest提供者的地图，事件经MapQuestAdapter转给页面。
 */
public class QunarMapView extends FrameLayout {
    private final MapQuestProvider provider;
    final MapQuestAdapter adapter;
    private final QunarMap qunarMap;
    private final QunarMapControl qunarMapControl;
    /**
     * Off until QunarMapControl.setMyLocationEnabled(true), so showMyLocation draws nothing by
     * default.
     */
    boolean myLocationEnabled = false;
    /**
     * 最近一次规划成功的路线
     */
    ArrayList<RouteNode> route;

    public QunarMapView(Context context) {
        this(context, null);
    }

    public QunarMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        QunarMapInitOptions options = new QunarMapInitOptions();
        // The type is read from SDKInitializer's static field. SDKInitializer.initialize must
        // therefore run before this view is built, or a non-default type will not reach the
        // provider.
        options.mapType = SDKInitializer.mapType;
        provider = new MapQuestProvider(context, options);
        addView(provider.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The adapter wraps the same inner MapView that getMapView returns, so listeners and
        // direct map calls act on one map.
        adapter = new MapQuestAdapter(provider.getMapView());
        qunarMap = new QunarMap(this);
        qunarMapControl = new QunarMapControl(this);
    }

    MapView getMapView() {
        return provider.getMapView();
    }

    public QunarMap getQunarMap() {
        return qunarMap;
    }

    public QunarMapControl getQunarMapControl() {
        return qunarMapControl;
    }

    public void onResume() {
        provider.onResume();
    }

    public void onPause() {
        provider.onPause();
    }

    public void onDestroy() {
        // The adapter is destroyed before the provider, while the inner map still exists.
        adapter.destroy("the_guy_want_to_cry");
        provider.onDestroy();
    }

    /**
     * 定位和路线的坐标是百度坐标，国内的点先换成地图用的WGS-84坐标
     */
    static GeoPoint toMapPoint(QLocation location) {
        if (location.getIsAbroad()) {
            return new GeoPoint(location.getLatitude(), location.getLongitude());
        }
        // CoordinateConverter turns a domestic point into the map's coordinates, and the result is
        // copied into a new GeoPoint.
        OffsetPoint point = CoordinateConverter.convert(location.getLatitude(), location.getLongitude());
        return new GeoPoint(point.getLatitude(), point.getLongitude());
    }
}
