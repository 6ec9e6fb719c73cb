/*
 * Fragment counterpart of the map activity base. A subclass calls initMapView while creating its
 * view; that call inflates a layout, finds pub_pat_mapView, builds the map, its controller and a
 * geocoder, and registers the fragment for map load, tap, long-press, marker and geocoding
 * callbacks. The parent creates the location manager only in onActivityCreated, so initMapView's
 * switch to repeated updates applies only if that manager already exists. Map resume, pause and
 * destroy are forwarded with map exceptions swallowed. Subclasses are told the map is ready
 * through onMapLoadFinish.
 */
package com.lantalio.patch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public abstract class BaseMapFragment extends BaseLocationFragment implements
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

    /**
     * 地图定位数据
     */
    protected QLocation mapLocation;

    /**
     * Inflates with attachToRoot set to false, so the returned view is not yet added to the
     * container and the caller has to place it.
     */
    public View initMapView(LayoutInflater inflater, int layoutId,
                            ViewGroup container) {
        // The map SDK is initialized before inflation, because the layout inflated next contains
        // the map view.
        SDKInitializer.initialize(getContext().getApplication(), QunarMapType.BAIDU);
        View view = inflater.inflate(layoutId, container, false);
        mapView = (QunarMapView) view.findViewById(R.id.pub_pat_mapView);
        qunarMap = mapView.getQunarMap();
        qunarMapControl = mapView.getQunarMapControl();
        qunarMapControl.setMyLocationEnabled(true);
        qunarMapControl.setLocationConfiguration(QunarLocationConfigeration.NORMAL);
        qunarGeoCoder = QunarMapFactory.createGeoCoder();
        mapLoadFinish = false;
        // In the usual fragment order this runs before onActivityCreated creates locationFacade.
        // In that case the field is still null and this setting is skipped. onActivityCreated then
        // applies its own single-shot setting.
        if (locationFacade != null) {
            locationFacade.setSingleShot(false);
        }
        // This must follow the assignments above, since initListener dereferences qunarMap and
        // qunarGeoCoder.
        initListener();
        return view;
    }

    public void initListener() {
        qunarMap.setMapLoadedListener((MapLoadedListener) this);
        qunarMap.setMapClickListener((MapClickListener) this);
        qunarMap.setMapLongClickListener((MapLongClickListener) this);
        qunarMap.setMarkerClickListener((MarkerClickListener) this);
        qunarGeoCoder.setGeoCoderListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            try {
                // Map SDK failures on resume are swallowed, so they never propagate out of the
                // fragment lifecycle.
                mapView.onResume();
            } catch (Throwable throwable) {// 忽略地图内部异常
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            try {
                mapView.onPause();
            } catch (Throwable throwable) {// 忽略地图内部异常
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (locationFacade != null) {
            locationFacade.release();
        }
    }

    @Override
    public void onDestroy() {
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
                // Any failure here is discarded without logging, unlike in the activity base.
                mapView.onDestroy();
            } catch (Throwable throwable) {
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
        // The flag is set before the hook runs, so onMapLoadFinish can already see it as true.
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
        // Null fixes are ignored, as are fixes arriving before initMapView has assigned qunarMap.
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
     *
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
