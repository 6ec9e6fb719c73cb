package com.lantalio.react.utils;

import com.facebook.react.modules.network.OkHttpClientProvider;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;

/**
 * GET 请求，结果在 OkHttp 的线程回调
 */
public class QHyNetWorkUtil {

    public interface Callback {
        void onSuccess(String url, QResponse response);

        void onFailure(String url, Exception e);
    }

    public static class QResponse {
        private final Response response;

        QResponse(Response response) {
            this.response = response;
        }

        public InputStream getInputStream() throws IOException {
            return response.body().byteStream();
        }
    }

    public static void request(final String url, final Callback callback) {
        Request request;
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
            public void onResponse(Response response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(url, new QResponse(response));
                } else {
                    callback.onFailure(url, new IOException("HTTP " + response.code()));
                }
            }
        });
    }
}
