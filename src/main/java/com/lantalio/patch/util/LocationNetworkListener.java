/*
 * Wraps a NetworkListener so that callers can hold a listener that may be null without checking it
 * at each event. Each callback forwards the same param unchanged to the wrapped listener when
 * there is one.
 */
package com.lantalio.patch.util;

import com.lantalio.patch.task.NetworkListener;
import com.lantalio.patch.task.NetworkParam;

/**
 * Passes every event on to the listener it wraps; a null listener hears nothing.
 */
public class LocationNetworkListener implements NetworkListener {

    /**
     * May be null; it is final, so a wrapper never changes which listener it forwards to.
     */
    public final NetworkListener listener;

    /**
     * Null is accepted here, and every event then does nothing.
     */
    public LocationNetworkListener(NetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNetStart(NetworkParam param) {
        if (listener != null) {
            listener.onNetStart(param);
        }
    }

    @Override
    public void onNetEnd(NetworkParam param) {
        if (listener != null) {
            listener.onNetEnd(param);
        }
    }

    @Override
    public void onNetError(NetworkParam param) {
        if (listener != null) {
            listener.onNetError(param);
        }
    }

    @Override
    public void onNetCancel(NetworkParam param) {
        if (listener != null) {
            listener.onNetCancel(param);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        if (listener != null) {
            listener.onMsgSearchComplete(param);
        }
    }

    @Override
    public void onCacheHit(NetworkParam param) {
        if (listener != null) {
            listener.onCacheHit(param);
        }
    }
}
