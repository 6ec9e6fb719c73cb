package com.lantalio.react.modules.font;

/**
 * AsyncTimeout 超时的回调，在 UI 线程执行
 */
public interface IOnTimeout {
    void onTimeout();
}
