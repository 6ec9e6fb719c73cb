/*
 * Contract for sourcing frame and business JS bundles and the executor factory. setHybridId comes
 * before the create calls, and results go back through the listener.
 */
package com.lantalio.react.init.bundleloader;

import android.content.Context;

import com.facebook.react.bridge.JavaScriptExecutor;
import com.lantalio.react.init.utils.JSBundleLoaderListener;

/**
 * js-bundle加载工具类
 */
public interface JSBundleLoaderManager {

    void createFrameJSBundleLoader(Context context, JSBundleLoaderListener listener);

    void createBizJSBundleLoader(JSBundleLoaderListener listener);

    void setHybridId(String hybridId);

    JavaScriptExecutor.Factory getJavaScriptExecutorFactory();
}
