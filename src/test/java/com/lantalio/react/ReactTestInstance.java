package com.lantalio.react;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.ReactContext;
import com.lantalio.react.devsupport.InitEnvironment;
import com.lantalio.react.init.QGlobalEnv;
import com.lantalio.react.init.manager.ReactContextManager;
import com.lantalio.react.init.utils.JSBundleLoaderListener;
import com.lantalio.react.utils.ReactInstanceEventObserver;

import org.robolectric.RuntimeEnvironment;

/** Opens a React instance as the app does (React init, then the business bundle of a registered loader). */
public class ReactTestInstance {
    private static boolean registered;

    public static ReactContext open(String hybridId) {
        ReactInit.getInstance().init(RuntimeEnvironment.getApplication(), "10010", "1", "uid", "GID", "CID", "mac",
                "SID", "SCHEME", QGlobalEnv.QEnvironment.DEV);
        if (!registered) {
            registered = true;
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
        }
        final ReactInstanceManager[] result = new ReactInstanceManager[1];
        ReactContextManager.getInstance().getFullReactInstanceManager(hybridId,
                new ReactInstanceEventObserver.OnBizBundleLoadedListener() {
                    @Override
                    public void onSuccess(ReactInstanceManager reactInstanceManager) {
                        result[0] = reactInstanceManager;
                    }

                    @Override
                    public void onFailure(String error) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        return result[0].getCurrentReactContext();
    }
}
