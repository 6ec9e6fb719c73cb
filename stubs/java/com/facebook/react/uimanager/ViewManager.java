// Stand-in for React Native's ViewManager: makes the native view of one JavaScript component and sets its
// properties (its @ReactProp setters).
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.BaseJavaModule;

public abstract class ViewManager<T extends View, C extends ReactShadowNode> extends BaseJavaModule {

    public T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public abstract C createShadowNodeInstance();

    public abstract Class<? extends C> getShadowNodeClass();

    public abstract void updateExtraData(T root, Object extraData);
}
