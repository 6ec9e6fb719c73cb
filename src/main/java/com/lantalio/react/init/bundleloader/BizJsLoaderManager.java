/*
 * Keeps one shared, ordered list of loaders that the app registers, and offers each hybrid id to
 * them in turn. This lets the app load a business bundle itself before both JSBundleLoaderManager
 * implementations fall back to fetching it. Loaders must be registered before a create call,
 * because only loaders already in the list are asked.
 */
package com.lantalio.react.init.bundleloader;

import com.lantalio.react.QReactNative;
import com.lantalio.react.devsupport.InitEnvironment;
import com.lantalio.react.init.utils.JSBundleLoaderListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用于动态库包叠加的调用：由应用层来加载具体的bundle
 */
public class BizJsLoaderManager {
    /**
     * Registration order decides which loader is asked first, and the same loader can be added
     * more than once.
     */
    private List<QReactNative.BizJSBundleLoader> mList;
    private static BizJsLoaderManager bizJsLoaderManager = new BizJsLoaderManager();

    public BizJsLoaderManager() {
        mList = new ArrayList<>();
    }

    public static BizJsLoaderManager getInstance() {
        return bizJsLoaderManager;
    }

    /**
     *
     * @param hybridId  hybridId
     * @param environment  {@link InitEnvironment}
     * @return 是否已经加载
     */
    public boolean createBizJSBundleLoader(String hybridId, InitEnvironment environment, JSBundleLoaderListener listener) {
        boolean hasAdd = false;
        // The loop stops at the first loader that claims the id, so later loaders are not asked.
        // An empty list returns false, and the caller then does its own fetch.
        for (QReactNative.BizJSBundleLoader loader : mList) {
            if (loader.OnBizBundleLoader(hybridId, environment, listener)) {
                hasAdd = true;
                break;
            }
        }
        return hasAdd;
    }

    /**
     * 注册BizBundleLoader
     */
    public boolean registerBizJSBundleLoader(QReactNative.BizJSBundleLoader bundleLoader) {
        return mList.add(bundleLoader);
    }
}
