/*
 * Interface a map provider implements so a host page can add its view and forward lifecycle calls.
 */
package qunar.sdk.mapapi;

import android.view.ViewGroup;

/**
 * 地图提供者：给出地图视图并跟随页面的生命周期
 */
public interface QunarMapProvider {
    ViewGroup getView();

    void onDestroy();

    void onResume();

    void onPause();

    QunarMapInitOptions getInitOptions();
}
