/*
 * Creates and holds the MapView for this provider. The constructor builds it with the manifest API
 * key when a non-empty one is found, and without a key otherwise. getView and getMapView return
 * that same view. The lifecycle methods forward to it when it is non-null. getInitOptions supplies
 * default options with map type MAPQUEST when none are stored.
 */
package qunar.sdk.mapapi.mapquest;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.solviren.android.maps.MapView;

import qunar.sdk.mapapi.QunarMapInitOptions;
import qunar.sdk.mapapi.QunarMapProvider;
import qunar.sdk.mapapi.QunarMapType;

/**
 * MapQuest 地图提供者
 */
public class MapQuestProvider implements QunarMapProvider {

    private MapView mapView = null;
    private QunarMapInitOptions options;

    /**
     * Static, so it holds the key from the most recently built provider that found a non-empty
     * one, and stays empty if none did.
     */
    public static String apiKey = "";

    @Override
    public ViewGroup getView() {
        return getMapView();
    }

    /**
     * The key comes from the manifest meta-data entry com.solviren.maps.API_KEY. A missing package
     * or entry leaves it null.
     */
    public MapQuestProvider(Context context, QunarMapInitOptions options) {
        // options must be non-null here, because zoomControlsEnabled is read from it at the end of
        // the constructor.
        this.options = options;
        String key = null;
        try {
            Bundle metaData = context
                    .getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                key = metaData.getString("com.solviren.maps.API_KEY");
            }
        } catch (PackageManager.NameNotFoundException e) {

        }

        // TextUtils.isEmpty treats null and the empty string alike, so both fall back to the
        // MapView constructor without a key.
        if (!TextUtils.isEmpty(key)) {
            apiKey = key;
            mapView = new MapView(context, key);
        } else {
            mapView = new MapView(context);
        }
        mapView.getController().a();
        mapView.setBuiltInZoomControls(options.zoomControlsEnabled);
    }

    public MapView getMapView() {
        return mapView;
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.c();
        }
    }

    @Override
    public void onResume() {
        if (mapView != null) {
            mapView.i();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.h();
        }
    }

    @Override
    public QunarMapInitOptions getInitOptions() {
        // Built once and then kept, so later calls return the same instance.
        if (options == null) {
            options = new QunarMapInitOptions();
            options.mapType = QunarMapType.MAPQUEST;
        }
        return options;
    }

}
