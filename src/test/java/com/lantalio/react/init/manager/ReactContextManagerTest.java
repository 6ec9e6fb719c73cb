package com.lantalio.react.init.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.lantalio.react.ReactTestInstance;
import com.lantalio.react.modules.storage.QStorageManager;
import com.lantalio.react.utils.ReactInstanceEventObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReactContextManagerTest {

    @Test
    public void businessBundleLoadsAndTheInstanceHasTheRegisteredModules() {
        ReactContext context = ReactTestInstance.open("good_app");
        assertEquals(ReactInstanceManager.InitState.BIZ_LOADED,
                ReactContextManager.getInstance().getReactInstanceManager("good_app").mInitState);
        assertNotNull(context.getNativeModule(QStorageManager.class));
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        uiManager.createView(2, "RCTPickerView", 1, Arguments.createMap());
        assertEquals(LinearLayout.class, uiManager.resolveView(2).getClass());
    }

    @Test
    public void failedBusinessBundleReachesOnFailure() {
        ReactTestInstance.open("good_app");
        final List<String> errors = new ArrayList<>();
        ReactContextManager.getInstance().getFullReactInstanceManager("bad_app",
                new ReactInstanceEventObserver.OnBizBundleLoadedListener() {
                    @Override
                    public void onSuccess(ReactInstanceManager reactInstanceManager) {
                    }

                    @Override
                    public void onFailure(String error) {
                        errors.add(error);
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[no bundle for bad_app]", errors.toString());
    }
}
