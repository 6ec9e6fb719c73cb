/*
 * Collects one-shot listeners for two React instance events and fires them when the matching on...
 * method is called. Registration and draining are synchronized on the observer, and takeAll copies
 * and clears a list under that lock, so listeners run outside the lock and one posted during
 * dispatch waits for the next event. Bundle-load success and failure share one list, so either
 * outcome consumes every listener waiting on it.
 */
package com.lantalio.react.utils;

import com.facebook.react.ReactInstanceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * ReactInstanceManager 加载事件的监听者。每个监听只通知一次：事件发生时通知已登记的监听后清空。
 */
public class ReactInstanceEventObserver {

    public interface OnBizBundleLoadedListener {
        void onSuccess(ReactInstanceManager reactInstanceManager);

        void onFailure(String error);
    }

    public interface OnContextInitializedListener {
        void onContextInitialized(ReactInstanceManager reactInstanceManager);
    }

    private final List<OnBizBundleLoadedListener> mBizBundleLoadedListeners = new ArrayList<>();
    private final List<OnContextInitializedListener> mContextInitializedListeners = new ArrayList<>();

    public synchronized void postOnBizBundleLoadedListener(OnBizBundleLoadedListener listener) {
        mBizBundleLoadedListeners.add(listener);
    }

    public synchronized void postOnContextInitializedListener(OnContextInitializedListener listener) {
        mContextInitializedListeners.add(listener);
    }

    public void onContextInitialized(ReactInstanceManager reactInstanceManager) {
        for (OnContextInitializedListener listener : takeAll(mContextInitializedListeners)) {
            listener.onContextInitialized(reactInstanceManager);
        }
    }

    public void onBizBundleLoaded(ReactInstanceManager reactInstanceManager) {
        for (OnBizBundleLoadedListener listener : takeAll(mBizBundleLoadedListeners)) {
            listener.onSuccess(reactInstanceManager);
        }
    }

    public void onBizBundleLoadFailed(String error) {
        for (OnBizBundleLoadedListener listener : takeAll(mBizBundleLoadedListeners)) {
            listener.onFailure(error);
        }
    }

    /**
     * A snapshot and clear under the lock mean a concurrent post lands in either this batch or the
     * next, never lost and never run twice.
     */
    private synchronized <T> List<T> takeAll(List<T> listeners) {
        List<T> taken = new ArrayList<>(listeners);
        listeners.clear();
        return taken;
    }
}
