package com.lantalio.react.init.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.uimanager.UIManagerModule;
import com.lantalio.react.ReactInit;
import com.lantalio.react.init.QGlobalEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReactContextManagerTest {

    @Test
    public void reactInitPreWarmsAnInstanceWithTheFrameBundle() {
        ReactInit.getInstance().init(RuntimeEnvironment.getApplication(), "10010", "1", "uid", "GID", "CID", "mac",
                "SID", "SCHEME", QGlobalEnv.QEnvironment.DEV);
        shadowOf(Looper.getMainLooper()).idle();

        ReactInstanceManager warm = ReactContextManager.getInstance().mReactInstanceManagerWithoutBiz;
        assertEquals(ReactInstanceManager.InitState.FRAME_LOADED, warm.mInitState);
        assertNotNull(warm.getCurrentReactContext().getNativeModule(UIManagerModule.class));
    }
}
