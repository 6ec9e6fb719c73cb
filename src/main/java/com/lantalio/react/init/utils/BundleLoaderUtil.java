/*
 * Loads React Native JS bundles and reads per-id hybrid settings through HybridManager.
 * getStringFromUrl first asks HybridManager for a resource it holds for the URL and reads it into
 * a string. When it holds none, getStringFromUrl fetches the URL over HTTP instead. Either way,
 * the text is wrapped in a JSBundleLoader and handed to the JSBundleLoaderListener.
 * sendQpUpdateRequest sends one update request for an id through HyResInitializer.
 */
package com.lantalio.react.init.utils;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.UiThreadUtil;
import com.lantalio.hy.res.HyResInitializer;
import com.lantalio.hy.res.HybridManager;
import com.lantalio.hy.res.model.HybridInfo;
import com.lantalio.react.init.QGlobalEnv;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

/**
 * RN Bundle 加载工具类
 */
public class BundleLoaderUtil {
    /**
     * 是否使用 JS Patch
     *
     * @param hyId
     * @return true 使用， false 不使用
     */
    public static boolean useJSPatch(String hyId) {
        // Only an extra JSON whose JS_PATCH_VERSION equals exactly "v1.2.0" yields true; a null
        // extra, a missing or empty version, or any other version leaves false.
        boolean use = false;
        JSONObject obj = HybridManager.getInstance().getExtraByHyId(hyId);
        if (obj != null) {
            String version = obj.getString("JS_PATCH_VERSION");
            if (!TextUtils.isEmpty(version)) {
                if ("v1.2.0".equals(version)) {
                    use = true;
                }
            }
        }
        return use;
    }

    /**
     * QP 更新请求
     *
     * @param hyId
     */
    public static void sendQpUpdateRequest(String hyId) {
        // A null or empty id sends nothing.
        if (!TextUtils.isEmpty(hyId)) {
            //  从本地读取 HybridInfo
            HybridInfo hybridInfo = HybridManager.getInstance().
                    getHybridInfoById(hyId);
            // With no stored info for the id, the default info for that id is sent instead, so ids
            // never stored locally still get a request.
            if (hybridInfo == null) {
                //  没有读到取 hybridId 默认数据
                hybridInfo = HybridManager.getInstance().getDefaultHybridInfo(hyId);
            }
            //  QP Update 请求
            HyResInitializer.getInstance(QGlobalEnv.getInstance().getApplication()).sendSingleUpdateRequest(hybridInfo);
        }
    }

    /**
     * Bundle 文件读取 - 以字符串形式
     *
     * @param url
     */
    public static void getStringFromUrl(final String url, final JSBundleLoaderListener jsBundleLoaderListener) {
        WebResourceResponse networkResources = HybridManager.getInstance().getResByUrl(url);
        // On a local hit the listener is called at once on the calling thread; the network path
        // calls it later on the UI thread, so listeners must accept both.
        if (networkResources != null) {
            String bundleStr = getStringFromStream(networkResources.getData());
            jsBundleLoaderListener.onJSBundleLoaderSuccess(JSBundleLoader.createBundleFromString(bundleStr, url));
        } else {
            requestNetResource(url, jsBundleLoaderListener);
        }
    }

    /**
     * 获取流数据
     *
     * @param in
     * @return 返回字符串
     */
    static String getStringFromStream(InputStream in) {
        // Decodes with the platform default charset, 2048 characters per read until read returns
        // -1; e.g. a 5000-character bundle takes reads of 2048, 2048 and 904.
        InputStreamReader reader = new InputStreamReader(in);
        StringBuilder sb;
        try {
            sb = new StringBuilder();
            final char[] buffer = new char[2048];
            int length;
            while (true) {
                length = reader.read(buffer);
                if (length == -1) {
                    break;
                }
                sb.append(buffer, 0, length);
            }
        } catch (IOException e) {
            // An IOException is rethrown unchecked, carrying only its message.
            throw new RuntimeException(e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    // Closing the reader also closes the wrapped stream, so the resource or
                    // response body is released here.
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * 网络请求，获取响应
     *
     * @param url
     */
    private static void requestNetResource(final String url, final JSBundleLoaderListener listener) {
        // A new client is built for each call, with a 10 second connect timeout; enqueue runs the
        // request asynchronously, and the callbacks post their results to the UI thread.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        okHttpClient
                .newCall(new Request.Builder().url(url).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        UiThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On a transport failure, the URL itself is passed as the error
                                // message.
                                listener.onJSBundleLoaderFailure(url);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        if (!response.isSuccessful()) {
                            // For a non-2xx response, the body text becomes the error message.
                            final String body = response.body().string();
                            UiThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onJSBundleLoaderFailure(body);
                                }
                            });
                        } else {
                            // The bundle is read inside the network callback, and only the
                            // finished string is posted to the UI thread.
                            final String content = getStringFromStream(response.body().byteStream());
                            UiThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onJSBundleLoaderSuccess(JSBundleLoader.createBundleFromString(content, url));
                                }
                            });
                        }
                    }
                });
    }

}
