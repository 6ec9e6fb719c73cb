package com.zalvino.flight.adapter.baseAdapter;

/**
 * 加载item状态
 */
public enum LoadState {
    /**
     * 加载完成
     */
    DONE,
    /**
     * 正在加载
     */
    LOADING,
    /**
     * 不是加载状态
     */
    DISABLE,
    /**
     * 加载失败
     */
    FAILED
}
