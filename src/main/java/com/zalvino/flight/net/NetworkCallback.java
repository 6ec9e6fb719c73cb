/*
 * Receives the request life cycle on behalf of a screen. Default bodies let an activity implement
 * only its set of names and a fragment only its own set.
 */
package com.zalvino.flight.net;

import android.content.Context;

/**
 * 网络请求回调。Activity（ActivityHandlerCallback）与Fragment（HandlerCallbackHelper）各用一组方法名，
 * 故均为默认实现。
 */
public interface NetworkCallback {

    /**
     * Context and toast are the only members without defaults, so every implementer must supply
     * them.
     */
    Context getContext();

    void showToast(String message);

    // Activity
    default void onRequestStarted(NetworkParam param) {
    }

    /** 成功返回（1317）；返回true表示已处理，消息不再交给界面的Handler.Callback */
    default boolean interceptNetworkError(NetworkParam param) {
        return false;
    }

    /** 网络错误（1316） */
    default void showNetworkError(NetworkParam param, int type) {
    }

    default void onRequestFinished(NetworkParam param) {
    }

    // Fragment
    default void onRequestStart(NetworkParam param) {
    }

    default boolean shouldInterceptResult(NetworkParam param) {
        return false;
    }

    default void onRequestError(NetworkParam param, int errorCode) {
    }

    default void onRequestFinish(NetworkParam param) {
    }
}
