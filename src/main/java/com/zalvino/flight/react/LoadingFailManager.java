/*
 * Exposes LoadingFailView to React Native as the native component FRNLoadingFailView, creating a
 * new view for each instance that JavaScript mounts.
 */
package com.zalvino.flight.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.zalvino.flight.view.LoadingFailView;

public class LoadingFailManager extends SimpleViewManager<LoadingFailView> {

    /**
     * JavaScript must use this exact name to get this view.
     */
    public static final String REACT_CLASS = "FRNLoadingFailView";

    public LoadingFailManager(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected LoadingFailView createViewInstance(ThemedReactContext reactContext) {
        return new LoadingFailView(reactContext);
    }

}
