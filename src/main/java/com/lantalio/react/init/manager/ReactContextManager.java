/*
 * Keeps one React instance per hybrid ID and records which activity class hosts each root view
 * tag. init must run first, because it creates the map, registers the activity-destroy cleanup and
 * starts preloading a spare instance with no hybrid package. getFullReactInstanceManager takes a
 * registered instance, the spare, or a new one, and calls the listener once the business bundle is
 * loaded. Hosts record tags through recordContextInfoWhenApplicationRun, and the removeRootView
 * methods delete them. handleLowMemory then destroys instances left with no recorded tags.
 */
package com.lantalio.react.init.manager;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.devsupport.log.Lg;
import com.facebook.react.shell.MainReactPackage;
import com.lantalio.react.QReactPackage;
import com.lantalio.react.devsupport.HybridIdDetail;
import com.lantalio.react.devsupport.InitEnvironment;
import com.lantalio.react.devsupport.ReactSharedPreferenceUtil;
import com.lantalio.react.init.QGlobalEnv;
import com.lantalio.react.init.activity.QReactFrameBaseActivity;
import com.lantalio.react.utils.ReactInstanceEventObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 按hybridID管理ReactInstanceManager，并记录RootView标签与Activity类的对应关系，
 * 在Activity销毁时清除。
 */

public class ReactContextManager {
    /**
     * Created eagerly when the class loads, but the instance does nothing useful until init
     * supplies the Application.
     */
    private static ReactContextManager ourInstance = new ReactContextManager();

    private Application mApplication;
    /**
     * Keyed by hybrid ID. Stays null until init runs, so every other method needs init first.
     */
    private Map<String, ContextInfo> mContextMap;
    /**
     * Spare instance built without a hybrid package and not yet in the map. It stays null until
     * its context finishes initializing, and again just after it is handed out.
     */
    ReactInstanceManager mReactInstanceManagerWithoutBiz;

    public static ReactContextManager getInstance() {
        return ourInstance;
    }

    private ReactContextManager() {
    }

    void init(Application application) {
        Assertions.assertNotNull(application);
        mContextMap = new HashMap<>(15);
        mApplication = application;
        ReactActivityManager.getInstance().addOnActivityDestroyListener(new ReactBaseActivityManager.OnActivityDestroyListener() {
            @Override
            public boolean onDestroy(Class pClass) {
                removeRootView(pClass);
                return false;
            }
        });
        // A null hybrid ID keeps this preload out of the map; the field is set only from the
        // context-initialized callback.
        initNewReactContext(null, new ReactInstanceEventObserver.OnContextInitializedListener() {
            @Override
            public void onContextInitialized(ReactInstanceManager pReactInstanceManager) {
                mReactInstanceManagerWithoutBiz = pReactInstanceManager;
            }
        });
    }

    public void getFullReactInstanceManager(final String pHybridID,
                                            final ReactInstanceEventObserver.OnBizBundleLoadedListener pListener) {
        // The map is a plain HashMap and is only touched without locking, so callers must stay on
        // the UI thread.
        UiThreadUtil.assertOnUiThread();
        Assertions.assumeCondition(!TextUtils.isEmpty(pHybridID));
        Assertions.assertNotNull(pListener);

        ContextInfo contextInfo = mContextMap.get(pHybridID);
        if (contextInfo != null) {
            // BLANK and FRAME_LOADED queue the listener until the business bundle finishes
            // loading. BIZ_LOADED answers at once. Any other state returns without calling the
            // listener.
            switch (contextInfo.mReactInstanceManager.mInitState) {
                case BLANK://第一次
                case FRAME_LOADED:
                    contextInfo.mReactInstanceManager.getEventObserver()
                            .postOnBizBundleLoadedListener(pListener);
                    break;
                case BIZ_LOADED:
                    pListener.onSuccess(contextInfo.mReactInstanceManager);
                    break;
                default:
                    break;
            }
        } else {
            if (QGlobalEnv.getInstance().isNativeDebug()) {
                final HybridIdDetail hybridIdDetail = ReactSharedPreferenceUtil.getHybridIdDetailFromId(pHybridID);
                if (hybridIdDetail == null) {
                    pListener.onFailure("请设置hybridID调试信息");
                    return;
                }
                // In native debug mode, a hybrid ID set to DEV gets its own instance with its
                // package, registered before loading. It then loads the business bundle as soon as
                // its context is initialized.
                if (hybridIdDetail.getCurModule() == InitEnvironment.DEV) {
                    final ReactInstanceManager reactInstanceManager =
                            getEmptyReactInstanceManager(ReactPackageManager.getInstance().getReactPackageByHybridId(pHybridID));
                    mContextMap.put(pHybridID,
                            new ContextInfo(reactInstanceManager));
                    reactInstanceManager.setHybridId(pHybridID);
                    ReactInstanceEventObserver eventObserver = reactInstanceManager.getEventObserver();
                    eventObserver.postOnBizBundleLoadedListener(pListener);
                    eventObserver.postOnContextInitializedListener(new ReactInstanceEventObserver.OnContextInitializedListener() {
                        @Override
                        public void onContextInitialized(ReactInstanceManager pReactInstanceManager) {
                            reactInstanceManager.loadJsBizBundle();
                        }
                    });
                    reactInstanceManager.createReactContextInBackground();
                    return;
                }
            }
            // This path registers the instance and then loads the business bundle into it. The
            // listener fires through the event observer when loading is done.
            getReactInstanceManagerWithoutBiz(pHybridID,
                    new ReactInstanceEventObserver.OnContextInitializedListener() {

                        @Override
                        public void onContextInitialized(ReactInstanceManager pReactInstanceManager) {
                            pReactInstanceManager.getEventObserver()
                                    .postOnBizBundleLoadedListener(pListener);
                            pReactInstanceManager.setHybridId(pHybridID);
                            pReactInstanceManager.loadJsBizBundle();
                        }
                    });
        }
    }

    /**
     * Returns the tag, not the index. With an empty hybrid ID every entry is scanned, and the
     * first match in HashMap order wins. Otherwise the ID must already be in the map, because its
     * entry is dereferenced directly. For example, with tags {7 -> A, 9 -> B}, class B gives 9.
     */
    int resolveRootViewTag(Class pCls, String pHybridId) {
        Assertions.assertNotNull(pCls);
        int index;
        ContextInfo context;
        if (TextUtils.isEmpty(pHybridId)) {
            Iterator<ContextInfo> contextInfoCollection = mContextMap.values().iterator();
            while (contextInfoCollection.hasNext()) {
                context = contextInfoCollection.next();
                index = context.tagToActivityClass.indexOfValue(pCls);
                if (index != -1) return context.tagToActivityClass.keyAt(index);
            }
            return -1;
        } else {
            context = mContextMap.get(pHybridId);
            SparseArray<Class> mSparseArray = context.tagToActivityClass;
            index = mSparseArray.indexOfValue(pCls);
            return index != -1 ? mSparseArray.keyAt(index) : -1;
        }
    }

    /**
     * Returns the position inside the SparseArray, not the tag, which fits
     * solveReactHybridIDAndIndex's valueAt. For {7 -> A, 9 -> B}, class B gives 1.
     */
    public int getIndexByClass(Class cls, String hybridId) {
        return (cls == null || TextUtils.isEmpty(hybridId)) ? -1
                : mContextMap.get(hybridId).tagToActivityClass.indexOfValue(cls);
    }

    /**
     * @return 业务包已加载的ReactInstanceManager列表
     */
    public List<ReactInstanceManager> getReactInstanceManagerList() {
        List<ReactInstanceManager> reactInstanceManagers = new ArrayList<>();
        for (ContextInfo entry : mContextMap.values()) {
            ReactInstanceManager reactInstanceManager = entry.mReactInstanceManager;
            if (reactInstanceManager.mInitState == ReactInstanceManager.InitState.BIZ_LOADED) {
                reactInstanceManagers.add(reactInstanceManager);
            }
        }
        return reactInstanceManagers;
    }

    /**
     * Null both for an unknown ID and for an instance whose business bundle has not finished
     * loading.
     */
    public ReactInstanceManager getReactInstanceManager(String pReactContext) {
        Assertions.assertCondition(!TextUtils.isEmpty(pReactContext));
        ContextInfo contextInfo = mContextMap.get(pReactContext);
        if (contextInfo != null) {
            ReactInstanceManager reactInstanceManager = contextInfo.mReactInstanceManager;
            if (reactInstanceManager.mInitState == ReactInstanceManager.InitState.BIZ_LOADED) {
                return reactInstanceManager;
            }
        }
        return null;
    }

    /**
     * The entry leaves the map before onDestroy runs, so no lookup can return an instance that is
     * being destroyed. An unknown ID does nothing.
     */
    void removeReactInstanceByHybridId(String pHybridId) {
        Assertions.assertCondition(!TextUtils.isEmpty(pHybridId));
        ContextInfo remove = mContextMap.remove(pHybridId);
        if (remove != null) {
            ReactInstanceManager pReactInstanceManager = remove.mReactInstanceManager;
            pReactInstanceManager.onDestroy();
        }
    }

    private void getReactInstanceManagerWithoutBiz(
            String pHybridId, ReactInstanceEventObserver.OnContextInitializedListener pListener) {
        // A hybrid with its own package cannot use the spare, because the spare was built without
        // that package. An unready spare also forces a fresh build, which initNewReactContext
        // registers under the ID.
        if (ReactPackageManager.getInstance().isContainsHybridId(pHybridId) || mReactInstanceManagerWithoutBiz == null) {
            initNewReactContext(pHybridId, pListener);
        } else {
            mContextMap.put(pHybridId, new ContextInfo(mReactInstanceManagerWithoutBiz));
            // When the spare is reused the listener runs right away and on this thread; a fresh
            // build calls it later, after background initialization.
            pListener.onContextInitialized(mReactInstanceManagerWithoutBiz);
            // Clearing the spare stops it from being given to a second hybrid ID until the delayed
            // preload replaces it.
            mReactInstanceManagerWithoutBiz = null;
            // 延迟预加载下一个不含业务包的实例
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initNewReactContext(null, new ReactInstanceEventObserver.OnContextInitializedListener() {
                        @Override
                        public void onContextInitialized(
                                ReactInstanceManager pReactInstanceManager) {
                            mReactInstanceManagerWithoutBiz = pReactInstanceManager;
                        }
                    });
                }
            }, 2000);
        }
    }

    final void initNewReactContext(String pHybridId,
                             ReactInstanceEventObserver.OnContextInitializedListener pListener) {
        ReactPackage pkg = ReactPackageManager.getInstance().getReactPackageByHybridId(pHybridId);
        final ReactInstanceManager reactInstanceManager =
                getEmptyReactInstanceManager(pkg);
        // The listener is attached before background creation starts, so a fast initialization
        // cannot complete before anyone is listening.
        reactInstanceManager.getEventObserver()
                .postOnContextInitializedListener(pListener);
        if (pHybridId != null) {
            mContextMap.put(pHybridId, new ContextInfo(reactInstanceManager));
        }
        reactInstanceManager.createReactContextInBackground();
    }

    private ReactInstanceManager getEmptyReactInstanceManager(ReactPackage pReactPackage) {
        // Every instance shares the main bundle asset and the two base packages. Developer support
        // follows the native-debug flag.
        ReactInstanceManager.Builder builder = ReactInstanceManager.builder()
                .setApplication(mApplication)
                .setBundleAssetName("index.android.bundle")
                .setJSMainModuleName("index")
                .addPackage(new MainReactPackage())
                .addPackage(new QReactPackage())
                .setUseDeveloperSupport(QGlobalEnv.getInstance().isNativeDebug())
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME);
        if (pReactPackage != null) {
            builder.addPackage(pReactPackage);
        }
        return builder.build();
    }

    void handleLowMemory() {
        try {
            // Iterates over a copy of the keys, because removeReactInstanceByHybridId changes the
            // map and would break a live key iterator.
            for (String key : new ArrayList<>(mContextMap.keySet())) {
                // An entry with no recorded tags has no host left, so its instance is destroyed.
                if (mContextMap.get(key).tagToActivityClass.size() == 0) {
                    Lg.e("wt", "removeReactInstanceByHybridId:" + key);
                    removeReactInstanceByHybridId(key);
                }
            }
        } catch (Throwable ex) {

        }
    }

    void recordContextInfoWhenApplicationRun(String pHybridId, int pViewTag, Class pActivity) {
        Assertions.assertCondition(!TextUtils.isEmpty(pHybridId));
        Assertions.assertNotNull(pActivity);
        ContextInfo contextInfo = mContextMap.get(pHybridId);
        // Every host is recorded. QReactFrameBaseActivity entries are removed when it is destroyed,
        // others by removeRootView. An unknown hybrid ID throws a NullPointerException.
        contextInfo.tagToActivityClass.put(pViewTag, pActivity);
    }

    Class solveReactHybridIDAndIndex(String pHybridId, int index) {
        ContextInfo contextInfo = mContextMap.get(pHybridId);
        // index is a position from getIndexByClass, not a tag.
        return contextInfo != null ? contextInfo.tagToActivityClass.valueAt(index) : null;
    }

    void removeRootView(ReactRootView pReactRootView) {
        // Hosts that are QReactFrameBaseActivity instances are skipped here; the destroy listener
        // registered in init clears them by class.
        if (!(pReactRootView.getContext() instanceof QReactFrameBaseActivity)) {
            removeRootView(pReactRootView.getContext().getClass());
        }
    }

    /**
     * indexOfValue compares by reference, which works for Class objects. Only the first match
     * across all hybrid IDs is removed, so a class recorded under two tags needs two calls.
     */
    private void removeRootView(Class pClass) {
        ContextInfo contextInfo;
        int index;
        for (Map.Entry<String, ContextInfo> entry : mContextMap.entrySet()) {
            SparseArray<Class> tagToActivityClass = (contextInfo = entry.getValue()).tagToActivityClass;
            index = tagToActivityClass.indexOfValue(pClass);
            if (index != -1) {
                tagToActivityClass.removeAt(index);
                return;
            }
        }
    }

    /**
     * ReactInstanceManager及其RootView标签到Activity类的映射
     */
    public static class ContextInfo {
        ReactInstanceManager mReactInstanceManager;
        SparseArray<Class> tagToActivityClass;

        /**
         * The SparseArray starts with room for 25 tags.
         */
        public ContextInfo(ReactInstanceManager pReactInstanceManager) {
            Assertions.assertNotNull(pReactInstanceManager);
            mReactInstanceManager = pReactInstanceManager;
            tagToActivityClass = new SparseArray<>(25);
        }
    }
}
