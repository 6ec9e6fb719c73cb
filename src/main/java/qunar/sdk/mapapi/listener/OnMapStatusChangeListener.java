/*
 * Callback interface for map movement: start, each change and finish, each passing centre and zoom
 * level.
 */
package qunar.sdk.mapapi.listener;

import qunar.sdk.location.QLocation;

public interface OnMapStatusChangeListener {
    void onMapStatusChangeStart(QLocation center, int zoom);

    void onMapStatusChange(QLocation center, int zoom);

    void onMapStatusChangeFinish(QLocation center, int zoom);
}
