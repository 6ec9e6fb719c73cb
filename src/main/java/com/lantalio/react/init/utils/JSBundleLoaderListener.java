package com.lantalio.react.init.utils;

import com.facebook.react.bridge.JSBundleLoader;

/**
 * Bundle loading results. Success may arrive on the caller's thread or the UI thread.
 */
public interface JSBundleLoaderListener {
    /**
     * Bundle 加载成功
     * @param jsBundle
     */
    void onJSBundleLoaderSuccess(final JSBundleLoader jsBundle);

    /**
     * Bundle 加载失败
     * @param errMsg
     */
    void onJSBundleLoaderFailure(final String errMsg);
}
