/*
 * Checks that creating a QRCTCameraView through the UI manager, with parent tag 1 and no props,
 * yields a SurfaceView.
 */
package com.lantalio.react.views.cameraview;

import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;

import com.facebook.react.uimanager.UIManagerModule;
import com.lantalio.react.ReactTestInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReactCameraViewManagerTest {

    @Test
    public void cameraViewGivesThePreviewSurface() {
        UIManagerModule ui = ReactTestInstance.open("camera_app").getNativeModule(UIManagerModule.class);
        ui.createView(500, "QRCTCameraView", 1, ReactTestInstance.map());
        assertTrue(ui.resolveView(500) instanceof SurfaceView);
    }
}
