// Stand-in for React Native's BaseViewManager (with the fork's constructor taking the application context).
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;

public abstract class BaseViewManager<T extends View, C extends LayoutShadowNode> extends ViewManager<T, C> {
    public BaseViewManager(ReactApplicationContext reactContext) {
    }
}
