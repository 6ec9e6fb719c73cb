/*
 * Chooses where the frame (platform) and business JS bundles come from, using the debug settings
 * stored for one hybrid id. The source is a dev server, a Chrome debugger proxy, the packaged
 * asset, or the bundle host. setHybridId must run first, because both create methods look up the
 * settings by that id on every call. createFrameJSBundleLoader also picks the executor factory
 * that getJavaScriptExecutorFactory returns. Results reach the caller only through the listener,
 * either directly or through BundleLoaderUtil.getStringFromUrl.
 */
package com.lantalio.react.init.bundleloader;

import android.content.Context;

import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSCJavaScriptExecutor;
import com.facebook.react.bridge.JavaJSExecutor;
import com.facebook.react.bridge.JavaScriptExecutor;
import com.facebook.react.bridge.ProxyJavaScriptExecutor;
import com.facebook.react.bridge.WebsocketJavaScriptExecutor;
import com.facebook.react.common.futures.SimpleSettableFuture;
import com.facebook.react.devsupport.log.Lg;
import com.lantalio.react.devsupport.HybridIdDetail;
import com.lantalio.react.devsupport.ReactSharedPreferenceUtil;
import com.lantalio.react.init.QGlobalEnv;
import com.lantalio.react.init.utils.BundleLoaderUtil;
import com.lantalio.react.init.utils.DbUtil;
import com.lantalio.react.init.utils.JSBundleLoaderListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * js-bundle加载工具类
 */
public class DevJsBundleLoaderManager implements JSBundleLoaderManager {

    /**
     * Bundle packaged in the app's assets, used when no patch or remote source applies.
     */
    private static final String ASSETS_PATH = "assets://platform.android.min.js";
    private static final String LAUNCH_CHROME_DEVTOOLS_COMMAND_URL_FORMAT = "http://%s:%s/launch-chrome-devtools";
    /**
     * Filled with host, port, debug flag and minify flag, and minify is always passed as false.
     */
    private static final String DEV_BIZ =
            "http://%s:%s/index.bundle?platform=android&bundleType=biz&dev=%s&minify=%s";
    // The beta and release bundles' paths on the bundle host, the server that the setting app.server names
    public static String BETA_BIZ =
            "/packages/%s_android_beta_%s/index.bundle?pid=%s&vid=%s";
    /**
     * Filled with hybrid id, pid and vid. For id shop this gives
     * /packages/shop_android/index.bundle?pid=...&vid=..., which is appended to bundleServer().
     * QJsBundleLoaderManager uses it too.
     */
    public static String RELEASE_BIZ =
            "/packages/%s_android/index.bundle?pid=%s&vid=%s";
    /**
     * Frame bundle built by the dev server, used when frame debugging is on. Otherwise
     * DEV_REACT_STATIC fetches the packaged platform path from the same server.
     */
    private static final String DEV_REACT =
            "http://%s:%s/index.bundle?platform=android&bundleType=platform&dev=%s&minify=%s";
    private static final String DEV_REACT_STATIC =
            "http://%s:%s/packages/platform_android/index.bundle?dev=%s&minify=%s";
    /**
     * Websocket endpoint that the proxy executor joins as client, filled with the stored host and
     * port.
     */
    private static final String WEBSOCKET_PROXY_URL_FORMAT = "ws://%s:%s/debugger-proxy?role=client";
    /**
     * Reloaded on every create call, so changes to the stored settings apply from the next load
     * on.
     */
    private HybridIdDetail mHybridIdDetail;
    /**
     * Stays null until createFrameJSBundleLoader runs, and is replaced on every frame load.
     */
    private JavaScriptExecutor.Factory mJavaScriptExecutorFactory;
    private String mHybridId;

    /**
     * Host for the first URL passed to createRemoteDebuggerBundleLoader, while the second URL
     * keeps the stored host.
     */
    private static final String LOCALHOST = "localhost";

    @Override
    public void createFrameJSBundleLoader(Context context, JSBundleLoaderListener listener) {
        mHybridIdDetail = ReactSharedPreferenceUtil.getHybridIdDetailFromId(mHybridId);
        // Reset to plain JSC before the switch, so a proxy factory from an earlier Chrome load
        // does not carry over.
        mJavaScriptExecutorFactory = new JSCJavaScriptExecutor.Factory();
        // With no stored settings the frame loads the same way as RELEASE.
        if (mHybridIdDetail == null) {
            loadReleaseFrameBundle(context, listener);
        } else {
            switch (mHybridIdDetail.getCurModule()) {
                case DEV: {
                    String urlFormat = mHybridIdDetail.isDebugFrame() ? DEV_REACT : DEV_REACT_STATIC;
                    // Example: host devhost, port 8081, debug mode on and frame debugging off
                    // select the static path with dev=true&minify=false.
                    String url = String.format(urlFormat, mHybridIdDetail.getHost(), mHybridIdDetail.getPort(),
                            mHybridIdDetail.isDebugMode(), false);
                    if (mHybridIdDetail.isDebugInChrome()) {
                        String chromeUrl =
                                String.format(urlFormat, LOCALHOST, mHybridIdDetail.getPort(),
                                        mHybridIdDetail.isDebugMode(), false);
                        // The proxy factory is set before the listener fires, so a caller that
                        // reads getJavaScriptExecutorFactory from inside the callback gets the
                        // proxy.
                        mJavaScriptExecutorFactory = loadJSInProxyMode(mHybridIdDetail);
                        listener.onJSBundleLoaderSuccess(JSBundleLoader.createRemoteDebuggerBundleLoader(chromeUrl, url));
                    } else {
                        BundleLoaderUtil.getStringFromUrl(url, listener);
                    }
                    break;
                }
                case BETA:
                    // BETA always uses the packaged asset, with no patch check.
                    listener.onJSBundleLoaderSuccess(JSBundleLoader.createFileLoader(context, ASSETS_PATH));
                    break;
                case RELEASE:
                    loadReleaseFrameBundle(context, listener);
                    break;
                // Any other module calls no listener method.
                default:
                    break;
            }
        }
    }

    @Override
    public void createBizJSBundleLoader(JSBundleLoaderListener listener) {
        String url = null;
        mHybridIdDetail = ReactSharedPreferenceUtil.getHybridIdDetailFromId(mHybridId);
        if (mHybridIdDetail == null) {
            // Without stored settings no URL can be built, so the failure is reported right away.
            listener.onJSBundleLoaderFailure("HybridIdDetail is null");
        } else {
            // Registered app loaders get the first claim, with the stored module passed as
            // environment. If one claims the id, nothing below runs, and no update request is
            // sent.
            boolean jsHasInitialized = BizJsLoaderManager.getInstance().createBizJSBundleLoader(mHybridId, mHybridIdDetail.getCurModule()
                    , listener);
            if (!jsHasInitialized) {
                switch (mHybridIdDetail.getCurModule()) {
                    case DEV:
                        url = String.format(DEV_BIZ, mHybridIdDetail.getHost(), mHybridIdDetail.getPort(),
                                mHybridIdDetail.isDebugMode(), false);
                        // Chrome debugging returns early, so neither the fetch nor the update
                        // request happens.
                        if (mHybridIdDetail.isDebugInChrome()) {
                            String chromeUrl = String.format(DEV_BIZ, LOCALHOST, mHybridIdDetail.getPort(),
                                    mHybridIdDetail.isDebugMode(), false);
                            DbUtil.log("wt:debug in chrome biz:chromeUrlForBiz:" + chromeUrl + " urlForBiz:" + url);
                            listener.onJSBundleLoaderSuccess(JSBundleLoader.createRemoteDebuggerBundleLoader
                                    (chromeUrl, url));
                            return;
                        }
                        break;
                    case BETA:
                        try {
                            // The beta path adds the branch, as
                            // /packages/<id>_android_beta_<branch>/index.bundle. pid and vid are
                            // trimmed and URL-encoded, so pid "a b" becomes pid=a+b.
                            url = bundleServer() + String.format(BETA_BIZ, mHybridIdDetail.getHybridId(), mHybridIdDetail.getBetaBranch(),
                                    URLEncoder.encode(QGlobalEnv.getInstance().getPid().trim(), "utf-8"),
                                    URLEncoder.encode(QGlobalEnv.getInstance().getVid().trim(), "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            listener.onJSBundleLoaderFailure("Biz PID,VID,encode exception");
                        }
                        break;
                    case RELEASE:
                        try {
                            url = bundleServer() + String.format(RELEASE_BIZ, mHybridIdDetail.getHybridId(),
                                    URLEncoder.encode(QGlobalEnv.getInstance().getPid().trim(), "utf-8"),
                                    URLEncoder.encode(QGlobalEnv.getInstance().getVid().trim(), "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            listener.onJSBundleLoaderFailure("Biz PID,VID,encode exception");
                            return;
                        }
                        break;
                    default:
                        break;
                }

                // A null or blank url skips the fetch, and the update request below is sent either
                // way.
                if (url != null && !"".equals(url.trim())) {
                    BundleLoaderUtil.getStringFromUrl(url, listener);
                }

                // Reached for every load not claimed by a registered loader, unless an earlier
                // branch returned.
                BundleLoaderUtil.sendQpUpdateRequest(mHybridId);
            }
        }
    }

    /**
     * Used both when there are no stored settings and for RELEASE. It fetches the platform patch
     * from the bundle host when BundleLoaderUtil allows the patch, and otherwise uses the packaged
     * asset.
     */
    private void loadReleaseFrameBundle(Context context, JSBundleLoaderListener listener) {
        if (BundleLoaderUtil.useJSPatch(QJsBundleLoaderManager.PATCH_HYBRIDID)) {
            try {
                String url = bundleServer() + String.format(RELEASE_BIZ, QJsBundleLoaderManager.PATCH_HYBRIDID,
                        URLEncoder.encode(QGlobalEnv.getInstance().getPid(), "utf-8"),
                        URLEncoder.encode(QGlobalEnv.getInstance().getVid(), "utf-8"));
                BundleLoaderUtil.getStringFromUrl(url, listener);
            } catch (UnsupportedEncodingException e) {
                listener.onJSBundleLoaderFailure("PID,VID,exception");
            }
        } else {
            listener.onJSBundleLoaderSuccess(JSBundleLoader.createFileLoader(context, ASSETS_PATH));
        }
    }

    /** The bundle host: the server that the setting app.server names. */
    public static String bundleServer() {
        // Read from the JVM system property app.server on every call. The path formats begin with
        // "/", so a value that ends in "/" would produce a double slash.
        return System.getProperty("app.server", "http://127.0.0.1:8421");
    }

    @Override
    public void setHybridId(String hybridId) {
        this.mHybridId = hybridId;
    }

    @Override
    public JavaScriptExecutor.Factory getJavaScriptExecutorFactory() {
        // Null until createFrameJSBundleLoader has run on this instance.
        return mJavaScriptExecutorFactory;
    }

    /**
     * Opens the Chrome devtools page, then returns a factory. The websocket connection is only
     * opened when the factory's create is called, not here.
     */
    private JavaScriptExecutor.Factory loadJSInProxyMode(final HybridIdDetail detail) {
        launchChromeDevtools(detail);
        DbUtil.log(String.format(Locale.US, WEBSOCKET_PROXY_URL_FORMAT, detail.getHost(),
                detail.getPort()));
        return new ProxyJavaScriptExecutor.Factory(new JavaJSExecutor.Factory() {
            @Override
            public JavaJSExecutor create() throws Exception {
                WebsocketJavaScriptExecutor executor = new WebsocketJavaScriptExecutor();
                SimpleSettableFuture<Boolean> future = new SimpleSettableFuture<>();
                executor.connect(String.format(Locale.US, WEBSOCKET_PROXY_URL_FORMAT,
                        detail.getHost(), detail.getPort()), getExecutorConnectCallback
                        (future));
                try {
                    // Blocks the calling thread for up to 90 seconds, waiting for the connect
                    // callback to fill the future.
                    future.get(90L, TimeUnit.SECONDS);
                    return executor;
                } catch (ExecutionException e) {
                    // Rethrows the cause set in onFailure, which is an IOException wrapping the
                    // connect error.
                    throw (Exception) e.getCause();
                } catch (InterruptedException | TimeoutException e) {
                    // An interrupt or a timeout after 90 seconds surfaces as a RuntimeException
                    // wrapping it.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Sends an asynchronous GET that asks the dev server to open Chrome devtools. Both callbacks
     * ignore the result, so a failure here does not stop loading. The host is read from
     * mHybridIdDetail, so createFrameJSBundleLoader must have set that field first.
     */
    public void launchChromeDevtools(HybridIdDetail detail) {
        DbUtil.log(
        String.format(LAUNCH_CHROME_DEVTOOLS_COMMAND_URL_FORMAT, mHybridIdDetail.getHost(), detail.getPort()));

        final Request request = new Request.Builder().url(String.format(LAUNCH_CHROME_DEVTOOLS_COMMAND_URL_FORMAT, mHybridIdDetail
                .getHost(), detail.getPort())).build();

        OkHttpClient client = new OkHttpClient();
        // Only the connect timeout is set, at 10 seconds.
        client.setConnectTimeout(10L, TimeUnit.SECONDS);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    /**
     * Bridges the websocket connect callback to the future that create waits on: success sets
     * true, and failure sets the exception.
     */
    final WebsocketJavaScriptExecutor.JSExecutorConnectCallback getExecutorConnectCallback
            (final SimpleSettableFuture<Boolean> future) {
        return new WebsocketJavaScriptExecutor.JSExecutorConnectCallback() {
            @Override
            public void onSuccess() {
                future.set(true);
            }

            @Override
            public void onFailure(Throwable cause) {
                Lg.e("React", "Unable to connect to remote debugger", cause);
                future.setException(new IOException("Unable to connect with remote debugger"
                        , cause));
            }
        };
    }
}
