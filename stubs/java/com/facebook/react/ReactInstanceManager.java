// Stand-in for the React Native fork's ReactInstanceManager: one React instance. Its fork loaded a frame bundle,
// then a business bundle per hybrid id, through the maker's bundle loader managers, and told the instance's
// observer; this stand-in does the same (BLANK -> FRAME_LOADED -> BIZ_LOADED), reading each bundle's script but
// running none (no JavaScript engine on the JVM). It builds the instance's modules from its packages and passes
// the host activity's events to them.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.devsupport.DevSupportManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.lantalio.react.init.QGlobalEnv;
import com.lantalio.react.init.bundleloader.DevJsBundleLoaderManager;
import com.lantalio.react.init.bundleloader.JSBundleLoaderManager;
import com.lantalio.react.init.bundleloader.QJsBundleLoaderManager;
import com.lantalio.react.init.manager.ReactContextManagerHelper;
import com.lantalio.react.init.utils.JSBundleLoaderListener;
import com.lantalio.react.utils.ReactInstanceEventObserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {

    public enum InitState {
        BLANK,
        FRAME_LOADED,
        BIZ_LOADED,
    }

    public InitState mInitState = InitState.BLANK;

    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private final DevSupportManager mDevSupportManager;
    private final ReactInstanceEventObserver mEventObserver = new ReactInstanceEventObserver();
    private LifecycleState mLifecycleState;
    private JSBundleLoaderManager mBundleLoaderManager;
    private String mHybridId;
    private ReactApplicationContext mCurrentReactContext;
    private DefaultHardwareBackBtnHandler mDefaultBackButtonImpl;

    private ReactInstanceManager(Builder builder) {
        mApplication = builder.mApplication;
        mPackages = builder.mPackages;
        mDevSupportManager = new DevSupportManager(builder.mUseDeveloperSupport);
        mLifecycleState = builder.mInitialLifecycleState;
    }

    public static Builder builder() {
        return new Builder();
    }

    public ReactInstanceEventObserver getEventObserver() {
        return mEventObserver;
    }

    public void setHybridId(String hybridId) {
        mHybridId = hybridId;
    }

    public String getHybridID() {
        return mHybridId;
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public DevSupportManager getDevSupportManager() {
        return mDevSupportManager;
    }

    /** There is no developer menu: nothing runs that it could reload or debug. */
    public void showDevOptionsDialog() {
    }

    /**
     * Loads the frame bundle (posted to the main thread, after the caller returns) and, once its script is read,
     * makes the instance's context and tells the context-initialized listeners. A failed load goes to the
     * business-bundle listeners' onFailure.
     */
    public void createReactContextInBackground() {
        mBundleLoaderManager = QGlobalEnv.getInstance().isNativeDebug()
                ? new DevJsBundleLoaderManager() : new QJsBundleLoaderManager();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mBundleLoaderManager.setHybridId(mHybridId);
                mBundleLoaderManager.createFrameJSBundleLoader(mApplication, new BundleListener() {
                    @Override
                    void onScriptLoaded() {
                        mCurrentReactContext = createReactContext();
                        mInitState = InitState.FRAME_LOADED;
                        mEventObserver.onContextInitialized(ReactInstanceManager.this);
                    }
                });
            }
        });
    }

    /** Loads the business bundle of the instance's hybrid id and tells the business-bundle listeners. */
    public void loadJsBizBundle() {
        mBundleLoaderManager.setHybridId(mHybridId);
        mBundleLoaderManager.createBizJSBundleLoader(new BundleListener() {
            @Override
            void onScriptLoaded() {
                mInitState = InitState.BIZ_LOADED;
                mEventObserver.onBizBundleLoaded(ReactInstanceManager.this);
            }
        });
    }

    private abstract class BundleListener implements JSBundleLoaderListener {
        abstract void onScriptLoaded();

        @Override
        public void onJSBundleLoaderSuccess(JSBundleLoader jsBundle) {
            try {
                jsBundle.loadScript();
            } catch (IOException e) {
                onJSBundleLoaderFailure("Could not load " + jsBundle.getSourceUrl() + ": " + e.getMessage());
                return;
            }
            onScriptLoaded();
        }

        @Override
        public void onJSBundleLoaderFailure(String errMsg) {
            mEventObserver.onBizBundleLoadFailed(errMsg);
        }
    }

    private ReactApplicationContext createReactContext() {
        ReactApplicationContext reactContext = new ReactApplicationContext(mApplication);
        List<NativeModule> modules = new ArrayList<>();
        List<ViewManager> viewManagers = new ArrayList<>();
        for (ReactPackage reactPackage : mPackages) {
            modules.addAll(reactPackage.createNativeModules(reactContext));
            viewManagers.addAll(reactPackage.createViewManagers(reactContext));
        }
        // React Native makes its core modules, the UI manager among them, from a core package
        // processed before the app's packages; here only a UI manager module is added, after the
        // packages' modules.
        modules.add(new UIManagerModule(reactContext, viewManagers));
        reactContext.initializeWithInstance(new CatalystInstance(modules));
        for (NativeModule module : modules) {
            module.initialize();
        }
        return reactContext;
    }

    void attachMeasuredRootView(ReactRootView rootView) {
        // In React Native, attaching a root view also starts the JavaScript application on it;
        // here the view is only registered with the UI manager module, so nothing renders into it.
        int tag = mCurrentReactContext.getNativeModule(UIManagerModule.class).addMeasuredRootView(rootView);
        if (!TextUtils.isEmpty(mHybridId)) {
            ReactContextManagerHelper.recordContextInfoWhenApplicationRun(mHybridId, tag,
                    rootView.getContext().getClass());
        }
        final ReactRootView.OnViewShowListener listener = rootView.getOnViewShowListener();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onViewShow();
                }
            });
        }
    }

    public void onResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        mLifecycleState = LifecycleState.RESUMED;
        mDefaultBackButtonImpl = defaultBackButtonImpl;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onResume(activity);
        }
    }

    public void onPause() {
        mLifecycleState = LifecycleState.BEFORE_RESUME;
        mDefaultBackButtonImpl = null;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onPause();
        }
    }

    public void onDestroy() {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onDestroy();
            mCurrentReactContext = null;
        }
    }

    /** JavaScript hears the back press; no script takes it, so the default (the activity's back) runs. */
    public void onBackPressed() {
        DefaultHardwareBackBtnHandler defaultBackButtonImpl = mDefaultBackButtonImpl;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("hardwareBackPress", null);
        }
        // React Native calls this default only when JavaScript hands back a press it did not
        // consume, or at once when there is no context; this stub calls it right after the emit in
        // every case.
        if (defaultBackButtonImpl != null) {
            defaultBackButtonImpl.invokeDefaultOnBackPressed();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public static class Builder {
        private final List<ReactPackage> mPackages = new ArrayList<>();
        private Application mApplication;
        private boolean mUseDeveloperSupport;
        private LifecycleState mInitialLifecycleState;

        public Builder setApplication(Application application) {
            mApplication = application;
            return this;
        }

        /** The fork loads bundles through the maker's loader managers, not from this asset. */
        public Builder setBundleAssetName(String bundleAssetName) {
            return this;
        }

        /** The fork loads bundles through the maker's loader managers, not from a packager module. */
        public Builder setJSMainModuleName(String jsMainModuleName) {
            return this;
        }

        public Builder addPackage(ReactPackage reactPackage) {
            mPackages.add(reactPackage);
            return this;
        }

        public Builder setUseDeveloperSupport(boolean useDeveloperSupport) {
            mUseDeveloperSupport = useDeveloperSupport;
            return this;
        }

        public Builder setInitialLifecycleState(LifecycleState initialLifecycleState) {
            mInitialLifecycleState = initialLifecycleState;
            return this;
        }

        /**
         * No check is made here; React Native's builder rejects a build with no application set.
         */
        public ReactInstanceManager build() {
            return new ReactInstanceManager(this);
        }
    }
}
