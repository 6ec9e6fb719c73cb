// Stand-in for React Native's OkHttpClientProvider: the one OkHttp client of the React modules.
package com.facebook.react.modules.network;

import com.squareup.okhttp.OkHttpClient;

public class OkHttpClientProvider {
    private static OkHttpClient sClient;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }
}
