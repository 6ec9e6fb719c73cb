/*
 * Adds a map view, its controller and a geocoder to a location-aware activity. The activity itself
 * is wired as the listener for map load, taps, long presses, marker taps and reverse-geocoding
 * results. The map SDK is initialized in onCreate, and the map objects are looked up each time
 * setContentView runs, so the content must be a layout holding a view with id pub_pat_mapView.
 * Location is switched to repeated updates, and each fix is drawn as the user's position.
 * Subclasses learn the map is ready through onMapLoadFinish, and lifecycle events reach the map
 * view with its exceptions suppressed.
 */
package com.lantalio.patch;

import android.os.Bundle;
import android.view.View;

import com.lantalio.tools.log.QLog;

import qunar.sdk.location.QLocation;
import qunar.sdk.mapapi.QunarGeoCoder;
import qunar.sdk.mapapi.QunarLocationConfigeration;
import qunar.sdk.mapapi.QunarMap;
import qunar.sdk.mapapi.QunarMapControl;
import qunar.sdk.mapapi.QunarMapFactory;
import qunar.sdk.mapapi.QunarMapType;
import qunar.sdk.mapapi.QunarMapView;
import qunar.sdk.mapapi.SDKInitializer;
import qunar.sdk.mapapi.entity.QMarker;
import qunar.sdk.mapapi.listener.GeoCoderListener;
import qunar.sdk.mapapi.listener.MapClickListener;
import qunar.sdk.mapapi.listener.MapLoadedListener;
import qunar.sdk.mapapi.listener.MapLongClickListener;
import qunar.sdk.mapapi.listener.MarkerClickListener;

public abstract class BaseMapActivity extends BaseLocationActivity implements
        MapClickListener, MapLoadedListener, MapLongClickListener, MarkerClickListener, GeoCoderListener {
    /**
     * 地图
     */
    protected QunarMapView mapView;
    /**
     * 地图服务
     */
    protected QunarMap qunarMap;
    /**
     * 地图控制
     */
    protected QunarMapControl qunarMapControl;
    /**
     * 地址检索
     */
    protected QunarGeoCoder qunarGeoCoder;
    /**
     * 地图加载完成标识
     */
    protected boolean mapLoadFinish = false;

    protected QLocation mapLocation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapLoadFinish = false;
        SDKInitializer.initialize(getApplication(), QunarMapType.BAIDU);
        // Switches location to repeated updates so that each fix reaches onReceiveLocation.
        // locationFacade must already have been assigned by super.onCreate, or this line throws.
        locationFacade.setSingleShot(false);
    }

    @Override
    public void setContentView(int resid) {
        super.setContentView(resid);
        // The map view can only be found once the layout is attached, so setup runs right after
        // super.setContentView. Listener wiring must come after it, because initListener
        // dereferences qunarMap and qunarGeoCoder.
        initMapView();
        initListener();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initMapView();
        initListener();
    }

    /**
     * 初始化地图
     */
    public void initMapView() {
        // If the layout has no view with this id, findViewById returns null and the getQunarMap
        // call on the next line throws a NullPointerException.
        mapView = (QunarMapView) findViewById(R.id.pub_pat_mapView);
        qunarMap = mapView.getQunarMap();
        qunarMapControl = mapView.getQunarMapControl();
        qunarMapControl.setMyLocationEnabled(true);
        qunarMapControl.setLocationConfiguration(QunarLocationConfigeration.NORMAL);
        qunarGeoCoder = QunarMapFactory.createGeoCoder();
    }

    public void initListener(){
        qunarMap.setMapLoadedListener((MapLoadedListener) this);
        qunarMap.setMapClickListener((MapClickListener) this);
        qunarMap.setMapLongClickListener((MapLongClickListener) this);
        qunarMap.setMarkerClickListener((MarkerClickListener) this);
        qunarGeoCoder.setGeoCoderListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            try {
                // Any Throwable from the map view's own resume is swallowed, so a failure inside
                // the map SDK cannot escape the activity lifecycle.
                mapView.onResume();
            } catch (Throwable throwable) {// 忽略地图内部异常
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            try {
                mapView.onPause();
            } catch (Throwable throwable) {// 忽略地图内部异常
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Location is released as soon as the activity stops. onDestroy releases it again if the
        // manager still exists.
        if (locationFacade != null) {
            locationFacade.release();
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared first, so nothing run during teardown treats the map as loaded.
        mapLoadFinish = false;
        super.onDestroy();
        if (locationFacade != null) {
            locationFacade.release();
        }
        if (qunarGeoCoder != null) {
            qunarGeoCoder.destroy();
        }
        if (mapView != null) {
            try {
                mapView.onDestroy();
            } catch (Throwable throwable) {
                // Unlike resume and pause, a failure in the map view's destroy is logged rather
                // than silently dropped.
                QLog.e(throwable, "statistics_bmap=MapView.onDestroy");
            }
        }
    }

    /**
     * 回调监听区域
     */

    /**
     * 反地理编码查询结果
     *
     * @param location 地址信息
     * @param address  地址
     */
    public void onGetReverseGeoCodeResult(boolean b, QLocation location, String address) {

    }

    /**
     * 点击地图
     *
     * @param location 经纬度
     */
    @Override
    public void onMapClick(QLocation location) {
    }

    /**
     * 地图加载完成
     */
    @Override
    public void onMapLoaded() {
        // The flag is set before the subclass hook runs, so onMapLoadFinish implementations
        // already read mapLoadFinish as true.
        mapLoadFinish = true;
        onMapLoadFinish();
    }

    /**
     * 定位完成
     *
     * @param location 经纬度
     */
    @Override
    public void onReceiveLocation(QLocation location) {
        // Null fixes are ignored. A fix that arrives before initMapView has set qunarMap is
        // dropped, not queued.
        if (location != null) {
            if (qunarMap != null) {
                qunarMap.showMyLocation(location);
            }
        }
    }

    /**
     * 地图长按事件
     *
     * @param location 经纬度
     */
    @Override
    public void onMapLongClick(QLocation location) {
    }

    /**
     * 点击marker
     * @param qMarker marker
     */
    public void onMarkerClick(QMarker qMarker) {
    }


    /**
     * 点击infoWindow
     * @param infoWindow 窗口
     */
    public void onInfoWindowClick(Object infoWindow) {

    }

    /**
     *
     * 地图加载完成
     */
    protected abstract void onMapLoadFinish();

}
