/*
 * Keeps one view per screen state and, when setViewShown is called, shows the views for that state
 * and hides the others. Each shorter constructor passes null for the views it omits. Every null
 * view is replaced by one shared placeholder View, so all eight fields are non-null and can be
 * switched without checks. currentState records the last code passed in, even an unknown one.
 */
package com.lantalio.patch.util;

import android.view.View;

import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.patch.IBaseActFrag;
import com.lantalio.patch.R;

/**
 * Switches the visibility of the views for each business state.
 */
public class BusinessStateHelper {

    /**
     * Codes for setViewShown; a value outside 1 to 9 is recorded but changes no visibility.
     */
    public static final int STATE_SUCCESS = 1;// 请求成功数据正常
    public static final int STATE_FILTER_FAIL = 2;// 数据筛选后为空
    public static final int STATE_NET_FAIL = 3;// 网络异常
    public static final int STATE_NET_FAIL_HAS_LIST = 4;// 有数据情况下下拉刷新失败
    public static final int STATE_LOADING = 5;// 正在加载
    public static final int STATE_LOADING_HAS_LIST = 6;// 下拉刷新
    public static final int STATE_LOGIN_ERROR = 7;// 登录失败
    public static final int STATE_LOCATION_ERROR = 8;// 定位错误
    public static final int STATE_NO_DATA = 9;// 无数据

    /**
     * Supplies the Context for the placeholder view and shows the toast in
     * STATE_NET_FAIL_HAS_LIST.
     */
    public final IBaseActFrag context;
    public final View loadingContainer;
    public final View filterFailedContainer;
    public final View networkFailedContainer;
    public final View contentContainer;
    public final View loadingHasListContainer;
    public final View loginErrorContainer;
    public final View noDataContainer;
    public final View locationErrorContainer;
    /**
     * Starts as STATE_SUCCESS before any visibility has been applied; only setViewShown changes
     * it.
     */
    public int currentState = STATE_SUCCESS;

    /**
     *
     * @param context 上下文
     * @param contentView 成功后显示的View
     * @param loadingView 正在加载中时显示的View
     * @param networkFailedView 网络异常时显示的View
     * @param filterFailedView 筛选数据为空时显示的View
     * @param loadingHasListView 有数据情况下下拉刷新时显示的View
     * @param loginErrorView 登录错误时显示的View
     * @param locationErrorView 定位错误时显示的View
     * @param noDataView 无数据时显示的View
     */
    public BusinessStateHelper(IBaseActFrag context, View contentView, View loadingView,
            View networkFailedView, View filterFailedView, View loadingHasListView,
            View loginErrorView, View locationErrorView, View noDataView) {
        this.context = context;
        // One placeholder stands in for every null view, so several fields may point to it; this
        // class never adds it to a layout.
        View defaultView = new View(context.getContext());
        contentContainer = contentView != null ? contentView : defaultView;
        loadingContainer = loadingView != null ? loadingView : defaultView;
        networkFailedContainer = networkFailedView != null ? networkFailedView : defaultView;
        filterFailedContainer = filterFailedView != null ? filterFailedView : defaultView;
        loadingHasListContainer = loadingHasListView != null ? loadingHasListView : defaultView;
        loginErrorContainer = loginErrorView != null ? loginErrorView : defaultView;
        locationErrorContainer = locationErrorView != null ? locationErrorView : defaultView;
        noDataContainer = noDataView != null ? noDataView : defaultView;
    }

    /**
     * Without a no-data view, STATE_NO_DATA shows only the placeholder and hides every real view.
     */
    public BusinessStateHelper(IBaseActFrag context, View contentView, View loadingView,
            View networkFailedView, View filterFailedView, View loadingHasListView,
            View loginErrorView, View locationErrorView) {
        this(context, contentView, loadingView, networkFailedView, filterFailedView,
                loadingHasListView, loginErrorView, locationErrorView, null);
    }

    public BusinessStateHelper(IBaseActFrag context, View contentView, View loadingView,
            View networkFailedView, View filterFailedView, View loadingHasListView) {
        // The login, location and no-data states fall back to the placeholder here.
        this(context, contentView, loadingView, networkFailedView, filterFailedView,
                loadingHasListView, null, null, null);
    }

    public BusinessStateHelper(IBaseActFrag context, View contentView, View loadingView,
            View networkFailedView, View loginErrorView) {
        // networkFailedView also serves as the filter-failed view, so STATE_FILTER_FAIL and
        // STATE_NET_FAIL show the same view.
        this(context, contentView, loadingView, networkFailedView, networkFailedView, null,
                loginErrorView, null, null);
    }

    public BusinessStateHelper(IBaseActFrag context, View contentView, View loadingView,
            View networkFailedView) {
        // The login-error view is null here, so it also becomes the placeholder.
        this(context, contentView, loadingView, networkFailedView, null);
    }

    public void setViewShown(final int currentState) {
        // Stored before the switch, so an unknown code is kept even though nothing changes.
        this.currentState = currentState;
        switch (currentState) {
            case STATE_SUCCESS: // 加载成功
                contentContainer.setVisibility(View.VISIBLE);
                loadingContainer.setVisibility(View.GONE);
                filterFailedContainer.setVisibility(View.GONE);
                networkFailedContainer.setVisibility(View.GONE);
                noDataContainer.setVisibility(View.GONE);
                loadingHasListContainer.setVisibility(View.GONE);
                loginErrorContainer.setVisibility(View.GONE);
                locationErrorContainer.setVisibility(View.GONE);
                break;
            case STATE_FILTER_FAIL:// 筛选无数据
                contentContainer.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.GONE);
                // The network view is hidden before the filter view is shown. When both fields are
                // the same view, as with the four-argument constructors, reversing these two lines
                // would leave it hidden.
                networkFailedContainer.setVisibility(View.GONE);
                filterFailedContainer.setVisibility(View.VISIBLE);
                noDataContainer.setVisibility(View.GONE);
                loadingHasListContainer.setVisibility(View.GONE);
                loginErrorContainer.setVisibility(View.GONE);
                locationErrorContainer.setVisibility(View.GONE);
                break;
            case STATE_NET_FAIL:// 网络出错
                loadingHasListContainer.setVisibility(View.GONE);
                // The filter view is hidden before the network view is shown, for the same
                // shared-view reason as in STATE_FILTER_FAIL.
                filterFailedContainer.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.GONE);
                networkFailedContainer.setVisibility(View.VISIBLE);
                noDataContainer.setVisibility(View.GONE);
                contentContainer.setVisibility(View.GONE);
                loginErrorContainer.setVisibility(View.GONE);
                locationErrorContainer.setVisibility(View.GONE);
                break;
            case STATE_NET_FAIL_HAS_LIST:
                loadingHasListContainer.setVisibility(View.GONE);
                filterFailedContainer.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.GONE);
                networkFailedContainer.setVisibility(View.GONE);
                noDataContainer.setVisibility(View.GONE);
                // Keeps the existing content on screen and reports the failure with a toast
                // instead of a failure view.
                context.showToast(QApplication.getContext().getString(R.string.pub_pat_string_network_failed));
                contentContainer.setVisibility(View.VISIBLE);
                loginErrorContainer.setVisibility(View.GONE);
                locationErrorContainer.setVisibility(View.GONE);
                break;
            case STATE_LOADING: // 第一次加载
                filterFailedContainer.setVisibility(View.GONE);
                networkFailedContainer.setVisibility(View.GONE);
                noDataContainer.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.VISIBLE);
                loadingHasListContainer.setVisibility(View.GONE);
                contentContainer.setVisibility(View.GONE);
                loginErrorContainer.setVisibility(View.GONE);
                locationErrorContainer.setVisibility(View.GONE);
                break;
            case STATE_LOADING_HAS_LIST: // 下拉刷新
                filterFailedContainer.setVisibility(View.GONE);
                networkFailedContainer.setVisibility(View.GONE);
                noDataContainer.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.GONE);
                loadingHasListContainer.setVisibility(View.VISIBLE);
                // The content stays visible under the refresh indicator, unlike STATE_LOADING,
                // which hides it.
                contentContainer.setVisibility(View.VISIBLE);
                loginErrorContainer.setVisibility(View.GONE);
                locationErrorContainer.setVisibility(View.GONE);
                break;
            case STATE_LOGIN_ERROR: // 登录错误
                filterFailedContainer.setVisibility(View.GONE);
                networkFailedContainer.setVisibility(View.GONE);
                noDataContainer.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.GONE);
                loadingHasListContainer.setVisibility(View.GONE);
                contentContainer.setVisibility(View.GONE);
                loginErrorContainer.setVisibility(View.VISIBLE);
                locationErrorContainer.setVisibility(View.GONE);
                break;
            case STATE_LOCATION_ERROR: // 定位错误
                filterFailedContainer.setVisibility(View.GONE);
                networkFailedContainer.setVisibility(View.GONE);
                noDataContainer.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.GONE);
                loadingHasListContainer.setVisibility(View.GONE);
                contentContainer.setVisibility(View.GONE);
                loginErrorContainer.setVisibility(View.GONE);
                locationErrorContainer.setVisibility(View.VISIBLE);
                break;
            case STATE_NO_DATA:// 无数据
                filterFailedContainer.setVisibility(View.GONE);
                networkFailedContainer.setVisibility(View.GONE);
                noDataContainer.setVisibility(View.VISIBLE);
                loadingContainer.setVisibility(View.GONE);
                loadingHasListContainer.setVisibility(View.GONE);
                contentContainer.setVisibility(View.GONE);
                loginErrorContainer.setVisibility(View.GONE);
                locationErrorContainer.setVisibility(View.GONE);
                break;
            // An unknown code leaves every view as it was.
            default:
                break;
        }
    }
}
