package com.lantalio.react.devsupport.view;

/**
 * hybridId 调试页面中各个 View 通知 Activity 切换
 */
public interface DevJsBundlerHandler {
    void onAddHybridId();

    void onBackFromView();

    void onItemHybridIdClick(Integer index);
}
