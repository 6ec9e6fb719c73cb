/*
 * Registers the React Native view type "QRCTCameraView", whose instances are plain SurfaceViews
 * built from the themed context; it declares no props or events.
 */
package com.lantalio.react.views.cameraview;

import android.view.SurfaceView;
import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class ReactCameraViewManager extends SimpleViewManager<View> {

    public ReactCameraViewManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks this manager up by this exact name, so renaming it breaks any component
        // that refers to it.
        return "QRCTCameraView";
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        // the surface a camera preview is shown on
        return new SurfaceView(reactContext);
    }
}
