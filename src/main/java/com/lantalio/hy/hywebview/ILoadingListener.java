package com.lantalio.hy.hywebview;

/**
 * Told when the page has loaded and the loading overlay goes.
 */
public interface ILoadingListener {
    void onEnd();
}
