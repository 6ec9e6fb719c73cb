/*
 * Fetches a URL's bytes for a caller through one callback, checking the hybrid offline package
 * first and falling back to an OkHttp GET on React Native's shared client. An offline hit calls
 * onSuccess at once on the calling thread, while the network path reports from OkHttp's callback
 * thread. A malformed URL and a non-2xx status both end in onFailure.
 */
package com.lantalio.react.utils;

import android.webkit.WebResourceResponse;

import com.facebook.react.modules.network.OkHttpClientProvider;
import com.lantalio.hy.res.HybridManager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;

/**
 * GET 请求：离线包（QP）里有的资源直接返回，否则走网络，结果在 OkHttp 的线程回调
 */
public class QHyNetWorkUtil {

    public interface Callback {
        void onSuccess(String url, QResponse response);

        void onFailure(String url, Exception e);
    }

    /**
     * Holds the body stream handed to onSuccess: either the offline resource data or the HTTP
     * response body.
     */
    public static class QResponse {
        private final InputStream inputStream;

        QResponse(InputStream inputStream) {
            this.inputStream = inputStream;
        }

        public InputStream getInputStream() throws IOException {
            return inputStream;
        }
    }

    public static void request(final String url, final Callback callback) {
        WebResourceResponse offline = HybridManager.getInstance().getResByUrl(url);
        if (offline != null) {
            callback.onSuccess(url, new QResponse(offline.getData()));
            return;
        }
        Request request;
        // Request.Builder.url throws on a malformed URL; that is reported through onFailure rather
        // than thrown to the caller.
        try {
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            callback.onFailure(url, e);
            return;
        }
        OkHttpClientProvider.getOkHttpClient().newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.onFailure(url, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    callback.onSuccess(url, new QResponse(response.body().byteStream()));
                } else {
                    // A non-2xx response has its body closed and becomes an IOException naming the
                    // status, such as "HTTP 404".
                    response.body().close();
                    callback.onFailure(url, new IOException("HTTP " + response.code()));
                }
            }
        });
    }
}
