/*
 * Registers with React Native the native parts that the flight React pages use: one module for
 * date and time pickers and two view managers for loading and load-failed views.
 */
package com.zalvino.flight.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 机票 React 页面的原生 View：加载中、加载失败；原生模块：日期、时间选择
 */
public class FRNReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Arrays.asList gives a fixed-size list, so copying it into an ArrayList lets the caller
        // add to the result.
        return new ArrayList<NativeModule>(Arrays.asList(new PickerModule(reactContext)));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Same copying as above for the view managers.
        return new ArrayList<ViewManager>(Arrays.asList(
                new LoadingManager(reactContext),
                new LoadingFailManager(reactContext)));
    }
}
