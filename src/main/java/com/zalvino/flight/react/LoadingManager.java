/*
 * Exposes LoadingView to React Native as the native component named FRNLoadingView;
 * createViewInstance builds a new LoadingView for each instance that JavaScript mounts.
 */
package com.zalvino.flight.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.zalvino.flight.view.LoadingView;

public class LoadingManager extends SimpleViewManager<LoadingView> {

    public static final String REACT_CLASS = "FRNLoadingView";

    public LoadingManager(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected LoadingView createViewInstance(ThemedReactContext reactContext) {
        return new LoadingView(reactContext);
    }

}
