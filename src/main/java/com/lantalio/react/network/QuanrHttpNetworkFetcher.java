/*
 * Fresco network fetcher that hands the given OkHttp client to OkHttpNetworkFetcher and adds
 * nothing of its own.
 */
package com.lantalio.react.network;

import com.facebook.imagepipeline.backends.okhttp.OkHttpNetworkFetcher;
import com.squareup.okhttp.OkHttpClient;

/**
 * Fresco 图片网络请求，使用 React Native 的 OkHttpClient
 */
public class QuanrHttpNetworkFetcher extends OkHttpNetworkFetcher {

    public QuanrHttpNetworkFetcher(OkHttpClient okHttpClient) {
        super(okHttpClient);
    }
}
