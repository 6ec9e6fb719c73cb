/*
 * Adds route planning on top of the map activity. After setContentView sets up the map, a route
 * search bound to the map view is created with this activity as its listener, and the map
 * controller and two title-bar items are configured. A search start opens a cancelable progress
 * dialog. The end of a search, its result and a timeout each close that dialog, using the same
 * routing string. A successful result stores the route nodes and distance and switches the title
 * bar; a timeout cancels the search and offers a retry through the subclass's retryRoutePlane. The
 * search is cancelled on stop and destroyed on destroy.
 */
package com.lantalio.patch;

import android.content.DialogInterface;
import android.view.View;

import com.lantalio.framework.utils.dlg.QProgressDialogFragment;
import com.lantalio.framework.view.AlertDialog;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.patch.view.TitleBarItem;

import java.util.ArrayList;
import java.util.List;

import qunar.sdk.mapapi.QunarMapFactory;
import qunar.sdk.mapapi.QunarRoutePlanSearch;
import qunar.sdk.mapapi.QunarRouteType;
import qunar.sdk.mapapi.entity.RouteNode;
import qunar.sdk.mapapi.listener.RoutePlanListener;
import qunar.sdk.mapapi.listener.RoutePlaneResultType;

public abstract class BaseRouteActivity extends BaseMapActivity implements
        RoutePlanListener {
    /**
     * 路径搜索
     */
    protected QunarRoutePlanSearch routePlanSearch;

    public RouteNode startNode, endNode;
    /**
     * These fields are filled only by a successful onRoutePlanCallback. Until then routeNodes is
     * null and distance is 0.
     */
    public ArrayList<RouteNode> routeNodes;//路径节点
    public int distance;//路径总距离

    public enum AddrType {
        MYLOCATION, HOTEL, AROUND, OTHER
    }

    public enum AroundType {
        AROUND_HOTEL, AROUND_ENT, AROUND_PARK, AROUND_REST, AROUND_TRAFFIC, AROUND_SIGHT
    }

    protected TitleBarItem itemList2Map;
    protected TitleBarItem itemMap2List;

    /**
     * Becomes true on the first successful plan and is not reset anywhere in this class.
     */
    protected boolean showRouteLine = false;


    @Override
    public void setContentView(int resid) {
        // super.setContentView must run first, because initRoutePlane needs mapView and
        // initMapInfo needs qunarMapControl, and the map base assigns both during that call.
        super.setContentView(resid);
        initRoutePlane();
        initMapInfo();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initRoutePlane();
        initMapInfo();
    }

    /**
     * 用户地图配置
     */
    protected void initMapInfo() {
        qunarMapControl.setZoomControlsEnabled(false);
        qunarMapControl.setCompassEnabled(false);
        qunarMapControl.setZoom(15, true, 300);
        // 设置标签
        itemList2Map = new TitleBarItem(this);
        itemList2Map.setTextTypeItem(R.string.pub_pat_map);
        itemList2Map.setOnClickListener(new QOnClickListener(this));
        // 设置标签
        itemMap2List = new TitleBarItem(this);
        itemMap2List.setTextTypeItem(R.string.pub_pat_list);
        itemMap2List.setOnClickListener(new QOnClickListener(this));
    }

    private void initRoutePlane() {
        // 路线规划
        routePlanSearch = QunarMapFactory.createRoutePlanSearch(mapView);
        routePlanSearch.setRoutePlanListener(this);
    }

    /**
     * 路线规划回调(完成回调)
     * @param success       true: 成功
     * @param msg           message
     * @param routeNodes    路线节点集合
     * @param distance      路线的总距离
     */
    @Override
    public void onRoutePlanCallback(boolean success, String msg, ArrayList<RouteNode> routeNodes, int distance) {
        // Closes the dialog using the same routing string that routeAnalysisStartCallback passes
        // as the dialog's tag.
        onCloseProgress(getString(R.string.pub_pat_qmap_routing));
        if (success) {
            showRouteLine = true;
            this.distance = distance;
            this.routeNodes = routeNodes;
            setTitleBar(getString(R.string.pub_pat_route), true, itemMap2List);
        } else {
            // On failure the SDK's message is shown as it is, and any previously stored route data
            // stays unchanged.
            showToast(msg);
        }
    }

    /**
     * 路径搜索起点和终点需要确定
     *
     * @param type 计算类型
     * @param listStart 起点集合
     * @param listEnd 终点集合
     */
    @Override
    public void onStartEndNodeAmbiguityCallback(QunarRouteType type,
                                                List<RouteNode> listStart, List<RouteNode> listEnd) {

    }

    /**路线规划过程计算超时回调
     * @param routeType 路线类型
     */
    @Override
    public void onRouteTimeOut(final QunarRouteType routeType,
                               final String cityName) {
        // The search is cancelled on the calling thread first. The dialog work is then posted with
        // runOnUiThread, because views must be touched on the main thread.
        routePlanSearch.cancel();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onCloseProgress(getString(R.string.pub_pat_qmap_routing));
                new AlertDialog.Builder(BaseRouteActivity.this)
                        .setTitle(R.string.pub_pat_notice)
                        .setMessage("获取路线失败，请重试")
                        .setPositiveButton(R.string.pub_pat_retry, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();

                                // Retries with the same route type and city that timed out,
                                // leaving the subclass to start the new search.
                                retryRoutePlane(routeType, cityName);
                            }
                        }).setNegativeButton(R.string.pub_pat_cancel, null).show();
            }
        });
    }

    /**
     * 路线规划开始执行
     */
    @Override
    public void routeAnalysisStartCallback() {
        // The dialog is cancelable, and cancelling it stops the running search before the dialog
        // is dismissed.
        onShowProgress(getString(R.string.pub_pat_qmap_routing), true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        routePlanSearch.cancel();
                        dialog.dismiss();
                    }
                });
    }

    public void onShowProgress(String msg, boolean cancelable,
                               DialogInterface.OnCancelListener cancelListener) {
        // The message doubles as the fragment tag, so one string both labels the dialog and
        // identifies it for closing.
        QProgressDialogFragment.newInstance(msg, cancelable, cancelListener).show(getSupportFragmentManager(), msg);
    }

    /**
     * 路线规划结束
     *
     * @param result 结果
     */
    @Override
    public void routeAnalysisEndCallback(RoutePlaneResultType result) {
        // 关闭等待框
        onCloseProgress(getString(R.string.pub_pat_qmap_routing));
        // Only SUCCESS draws the route. Every other result just closes the dialog.
        switch (result) {
            case SUCCESS:
                qunarMap.showRoute();
                break;
            default:
                break;
        }
    }


    public void onRouteNodeClick(RouteNode routeNode){
        // Null nodes are ignored. Otherwise the map moves, animated, to the node's location.
        if (routeNode == null) {
            return;
        }
        qunarMapControl.moveTo(routeNode.location, true, 300);
    }

    public abstract void onRouteItemClick(int arrivalIndex);

    protected abstract void retryRoutePlane(QunarRouteType routeType,
                                            String cityName);

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping cancels a search that is still running but keeps the object. It is destroyed
        // only in onDestroy.
        if (routePlanSearch != null)
            routePlanSearch.cancel();
    }

    @Override
    protected void onDestroy() {
        // The map base's teardown runs first. The null check covers an activity whose
        // setContentView never ran, in which case initRoutePlane was never called.
        super.onDestroy();
        if (routePlanSearch != null)
            routePlanSearch.destroy();
    }

}
