/*
 * Loads bundles in production. The frame bundle comes from the bundle host when a patch is enabled
 * for the platform id, and from the packaged asset otherwise. Business bundles come from
 * app-registered loaders first, else from the bundle host's release path. Host and path format are
 * borrowed from DevJsBundleLoaderManager, so a change there affects both managers. setHybridId
 * must come before createBizJSBundleLoader.
 */
package com.lantalio.react.init.bundleloader;

import android.content.Context;

import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSCJavaScriptExecutor;
import com.facebook.react.bridge.JavaScriptExecutor;
import com.lantalio.react.devsupport.InitEnvironment;
import com.lantalio.react.init.QGlobalEnv;
import com.lantalio.react.init.utils.BundleLoaderUtil;
import com.lantalio.react.init.utils.JSBundleLoaderListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * js-bundle加载工具类
 */
public class QJsBundleLoaderManager implements JSBundleLoaderManager {

    private static final String ASSETS_PATH = "assets://platform.android.min.js";
    /**
     * Hybrid id of the platform bundle. It is used for the frame patch check, the update request
     * and the URL, and DevJsBundleLoaderManager uses it too.
     */
    public static final String PATCH_HYBRIDID = "qunar_react_native_platform";
    private String mHybridId;

    @Override
    public void createFrameJSBundleLoader(Context context, JSBundleLoaderListener listener) {
        // 发qpatch更新请求
        BundleLoaderUtil.sendQpUpdateRequest(PATCH_HYBRIDID);

        if (BundleLoaderUtil.useJSPatch(PATCH_HYBRIDID)) { // 是否动态加载patch
            try {
                // Example: pid "a b" is trimmed and encoded, giving pid=a+b in
                // /packages/qunar_react_native_platform_android/index.bundle.
                String url = DevJsBundleLoaderManager.bundleServer() + String.format(DevJsBundleLoaderManager.RELEASE_BIZ, PATCH_HYBRIDID,
                        URLEncoder.encode(QGlobalEnv.getInstance().getPid().trim(), "utf-8"),
                        URLEncoder.encode(QGlobalEnv.getInstance().getVid().trim(), "utf-8"));
                BundleLoaderUtil.getStringFromUrl(url, listener);
            } catch (UnsupportedEncodingException e) {
                listener.onJSBundleLoaderFailure("Frame PID,VID,encode exception");
            }
        } else {
            listener.onJSBundleLoaderSuccess(JSBundleLoader.createFileLoader(context, ASSETS_PATH));
        }
    }


    @Override
    public void createBizJSBundleLoader(JSBundleLoaderListener listener) {
        // ONLINE is always passed as the environment. If a registered loader claims the id, both
        // the fetch and the update request are skipped.
        boolean createBizJSBundleLoader = BizJsLoaderManager.getInstance().createBizJSBundleLoader(mHybridId, InitEnvironment.ONLINE, listener);
        if (!createBizJSBundleLoader) {
            try {
                String url = DevJsBundleLoaderManager.bundleServer() + String.format(DevJsBundleLoaderManager.RELEASE_BIZ, mHybridId,
                        URLEncoder.encode(QGlobalEnv.getInstance().getPid().trim(), "utf-8"),
                        URLEncoder.encode(QGlobalEnv.getInstance().getVid().trim(), "utf-8"));
                BundleLoaderUtil.getStringFromUrl(url, listener);
            } catch (UnsupportedEncodingException e) {
                listener.onJSBundleLoaderFailure("Biz PID,VID,encode exception");
            }
            // Sent after the fetch has started, and also after an encoding failure.
            BundleLoaderUtil.sendQpUpdateRequest(mHybridId);
        }
    }

    @Override
    public void setHybridId(String hybridId) {
        this.mHybridId = hybridId;
    }

    @Override
    public JavaScriptExecutor.Factory getJavaScriptExecutorFactory() {
        // Returns a new JSC factory on every call, so proxy debugging is never used here.
        return new JSCJavaScriptExecutor.Factory();
    }
}
