/*
 * Supplies the package's fixed set of native modules and view managers to React Native. Both
 * methods build new instances on each call from the given context and return them in growable
 * lists, so one React context never shares these objects with another.
 */
package com.lantalio.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.lantalio.react.modules.StatusBar.QStatusBarModule;
import com.lantalio.react.modules.abtest.ABTestModule;
import com.lantalio.react.modules.actioninput.ActionSheetIOSModule;
import com.lantalio.react.modules.activity.VCManager;
import com.lantalio.react.modules.activitystart.QStartManager;
import com.lantalio.react.modules.alert.AlertIOSModule;
import com.lantalio.react.modules.broadcast.BroadCastModule;
import com.lantalio.react.modules.cameraroll.CameraRollModule;
import com.lantalio.react.modules.deviceinfo.DeviceInfoModule;
import com.lantalio.react.modules.font.RCTIconFontManager;
import com.lantalio.react.modules.http.QHttpManager;
import com.lantalio.react.modules.hytive.HytiveModule;
import com.lantalio.react.modules.login.CookieModule;
import com.lantalio.react.modules.login.LoginModule;
import com.lantalio.react.modules.nativevent.NativeEventModule;
import com.lantalio.react.modules.permission.QPermissionManager;
import com.lantalio.react.modules.qav.QavModule;
import com.lantalio.react.modules.qimageuploader.QImageUploaderModule;
import com.lantalio.react.modules.qpversion.QPModule;
import com.lantalio.react.modules.schema.SchemeModule;
import com.lantalio.react.modules.share.QShareModule;
import com.lantalio.react.modules.storage.QStorageManager;
import com.lantalio.react.views.cameraview.ReactCameraViewManager;
import com.lantalio.react.views.picker.optionspicker.QReactPickerManager;
import com.lantalio.react.views.picker.timepicker.QReactTimePickerManager;
import com.lantalio.react.views.scroll.QReactScrollabeViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 每个 React 实例都加入的原生模块和 View
 */
public class QReactPackage implements ReactPackage {

    /**
     * The module list has a fixed order and contains twenty-two modules; DeviceInfoModule is the
     * only one built without the context.
     */
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that callers
        // can add to or remove from.
        return new ArrayList<NativeModule>(Arrays.asList(
                new QStatusBarModule(reactContext),
                new ABTestModule(reactContext),
                new ActionSheetIOSModule(reactContext),
                new VCManager(reactContext),
                new QStartManager(reactContext),
                new AlertIOSModule(reactContext),
                new BroadCastModule(reactContext),
                new CameraRollModule(reactContext),
                new DeviceInfoModule(),
                new RCTIconFontManager(reactContext),
                new QHttpManager(reactContext),
                new HytiveModule(reactContext),
                new CookieModule(reactContext),
                new LoginModule(reactContext),
                new NativeEventModule(reactContext),
                new QPermissionManager(reactContext),
                new QavModule(reactContext),
                new QImageUploaderModule(reactContext),
                new QPModule(reactContext),
                new SchemeModule(reactContext),
                new QShareModule(reactContext),
                new QStorageManager(reactContext)));
    }

    /**
     * Four view managers, each bound to this context; as with the modules, the list is copied so
     * that it can grow.
     */
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<ViewManager>(Arrays.asList(
                new ReactCameraViewManager(reactContext),
                new QReactPickerManager(reactContext),
                new QReactTimePickerManager(reactContext),
                new QReactScrollabeViewManager(reactContext)));
    }
}
