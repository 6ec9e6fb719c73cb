package com.lantalio.react.init.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.uimanager.UIManagerModule;
import com.lantalio.react.QReactNative;
import com.lantalio.react.ReactInit;
import com.lantalio.react.devsupport.InitEnvironment;
import com.lantalio.react.init.QGlobalEnv;
import com.lantalio.react.init.utils.JSBundleLoaderListener;
import com.lantalio.react.modules.activity.VCManager;
import com.lantalio.react.modules.storage.QStorageManager;
import com.lantalio.react.utils.ReactInstanceEventObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReactContextManagerTest {

    @Before
    public void setUp() {
        ReactInit.getInstance().init(RuntimeEnvironment.getApplication(), "10010", "1", "uid", "GID", "CID", "mac",
                "SID", "SCHEME", QGlobalEnv.QEnvironment.DEV);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reactInitPreWarmsAnInstanceWithTheFrameBundleAndTheRegisteredModules() {
        ReactInstanceManager warm = ReactContextManager.getInstance().mReactInstanceManagerWithoutBiz;
        assertEquals(ReactInstanceManager.InitState.FRAME_LOADED, warm.mInitState);
        assertNotNull(warm.getCurrentReactContext().getNativeModule(QStorageManager.class));
        assertNotNull(warm.getCurrentReactContext().getNativeModule(VCManager.class));
        UIManagerModule uiManager = warm.getCurrentReactContext().getNativeModule(UIManagerModule.class);
        uiManager.createView(2, "RCTPickerView", 1, Arguments.createMap());
        assertEquals(LinearLayout.class, uiManager.resolveView(2).getClass());
    }

    @Test
    public void businessBundleFromTheRegisteredLoaderMakesTheInstanceBizLoaded() {
        QReactNative.registerBizJSBundleLoader(new QReactNative.BizJSBundleLoader() {
            @Override
            public boolean OnBizBundleLoader(String bizCode, InitEnvironment env, JSBundleLoaderListener listener) {
                if (bizCode.startsWith("bad")) {
                    listener.onJSBundleLoaderFailure("no bundle for " + bizCode);
                } else {
                    listener.onJSBundleLoaderSuccess(JSBundleLoader.createBundleFromString("// " + bizCode, bizCode));
                }
                return true;
            }
        });
        final List<Object> results = new ArrayList<>();
        ReactInstanceEventObserver.OnBizBundleLoadedListener listener = new ReactInstanceEventObserver.OnBizBundleLoadedListener() {
            @Override
            public void onSuccess(ReactInstanceManager reactInstanceManager) {
                results.add(reactInstanceManager);
            }

            @Override
            public void onFailure(String error) {
                results.add(error);
            }
        };
        ReactContextManager.getInstance().getFullReactInstanceManager("good_app", listener);
        ReactContextManager.getInstance().getFullReactInstanceManager("bad_app", listener);
        shadowOf(Looper.getMainLooper()).idle();

        ReactInstanceManager good = ReactContextManager.getInstance().getReactInstanceManager("good_app");
        assertEquals(ReactInstanceManager.InitState.BIZ_LOADED, good.mInitState);
        assertSame(good, results.get(0));
        assertEquals("no bundle for bad_app", results.get(1));
    }
}
