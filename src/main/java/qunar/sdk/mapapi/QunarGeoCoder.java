/*
 * Keeps one GeoCoderListener, replaced by each set call and dropped by destroy.
 */
package qunar.sdk.mapapi;

import qunar.sdk.mapapi.listener.GeoCoderListener;

/**
 * 地址检索
 */
public class QunarGeoCoder {
    private GeoCoderListener listener;

    public void setGeoCoderListener(GeoCoderListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
