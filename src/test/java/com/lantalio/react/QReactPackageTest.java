/*
 * Registers an extra package under one hybrid id, opens a React instance for that id through
 * ReactTestInstance, and checks the native modules the instance ends up with. It also checks that
 * each named view can be created. Registration comes before open so that the package is part of
 * the instance whose modules are listed.
 */
package com.lantalio.react;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.zalvino.flight.react.FRNReactPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QReactPackageTest {

    @Test
    public void everyInstanceGetsTheModulesAndViewsAndTheFlightAppsPackageAddsItsPickersAndViews() {
        QReactNative.registerReactPackage("package_app", new FRNReactPackage());
        ReactContext context = ReactTestInstance.open("package_app");
        List<String> names = new ArrayList<>();
        for (NativeModule module : context.getCatalystInstance().getNativeModules()) {
            names.add(module.getName());
        }
        // The expected text is the list's toString, so spelling and order both count, not just
        // membership.
        assertEquals("[QRCTStatusBarManager, QRCTABTest, RCTActionSheetManager, QRCTVCManager, QStartManager, "
                + "RCTAlertManager, QRCTBroadCastManager, QRCTPhotoManager, QRCTDeviceInfo, IconFontManager, "
                + "QWSearchNetworkTask, Hytive, CookieManager, QRCTLoginManager, QRCTNativeCallbackManager, "
                + "QPermissionManager, QAV, QRCTImageUploader, QRCTQpInfoManager, QRCTJumpHandleManager, QShareManager, "
                + "QStorageManager, FRNPicker, RKUIManager]", names.toString());
        UIManagerModule ui = context.getNativeModule(UIManagerModule.class);
        // Tags start at 10 and rise by one per view so every created view gets its own tag; 1 is
        // passed as the root tag.
        int tag = 10;
        for (String view : new String[]{"QRCTCameraView", "RCTPickerView", "RCTTimePickerView", "RCTScrollableView",
                "FRNLoadingView", "FRNLoadingFailView"}) {
            // No assertion follows, so the loop finishing without an exception is the whole check
            // for the views.
            ui.createView(tag++, view, 1, ReactTestInstance.map());
        }
    }
}
