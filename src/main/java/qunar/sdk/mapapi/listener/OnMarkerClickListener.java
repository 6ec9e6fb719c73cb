/*
 * Base of MarkerClickListener; the callback receives the tapped QMarker.
 */
package qunar.sdk.mapapi.listener;

import qunar.sdk.mapapi.entity.QMarker;

public interface OnMarkerClickListener {
    /**
     * 点击marker
     */
    void onMarkerClick(QMarker marker);
}
