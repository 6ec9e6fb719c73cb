/*
 * Connects a MapView's MapListener callbacks to the qunar listener interfaces, and draws one
 * location marker. The click, long-click and loaded setters share the registered flag, so
 * mapView.a(this) runs once. Move start, move and end become status-change callbacks. Between
 * start and end, an OverlayHandler delays center reports through the MAP_MOVING and DELAY_RUN
 * messages. skipLongPress links the location marker's tap listener to onLongPress. destroy
 * releases the container, overlays and view only when it is given the expected token.
 */
package qunar.sdk.mapapi.mapquest;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.solviren.android.maps.MapView;
import com.solviren.android.maps.MapListener;
import com.solviren.android.maps.Overlay;
import com.solviren.android.maps.OnItemTapListener;
import com.solviren.android.maps.MarkerItem;
import com.solviren.android.maps.MapUtils;
import com.solviren.android.maps.GeoPoint;

import java.util.LinkedList;
import java.util.List;

import qunar.sdk.location.QLocation;
import qunar.sdk.mapapi.QunarMapController;
import qunar.sdk.mapapi.utils.coordinate.CoordinateConverter;
import qunar.sdk.mapapi.utils.coordinate.OffsetPoint;

public class MapQuestAdapter implements MapListener, QunarMapController {

    /**
     * These message codes are shared with OverlayHandler, which tests the same literal values;
     * changing one side without the other breaks the delayed center report.
     */
    private static final int DELAY_RUN = 0xFF09;
    private static final int MAP_MOVING = 0xFF03;
    private com.solviren.android.maps.MarkerOverlay tempOverlay = null;
    /**
     * Created on the first showMyLocation and reused after that; clear leaves it out of its pass
     * over the overlays, and destroy calls c() on it separately.
     */
    com.solviren.android.maps.MarkerOverlay locationOverlay = null;

    private Drawable markerIcon;
    private Drawable overlayIcon = null;
    private MapView mapView;
    /**
     * set when the location marker is tapped, so the long press callback
     * that follows is ignored once
     */
    boolean skipLongPress = false;

    /**
     * Set only inside onLoaded, and only when a loaded listener is present.
     */
    private boolean mapLoaded = false;
    /**
     * Run and emptied by onLoaded once the map has loaded. Access there is synchronized on the list
     * itself.
     */
    private List<DeferredAction> pendingActions = new LinkedList<DeferredAction>();
    /**
     * The move callbacks and clear test this for null first; while it is null, onMoveStart, onMove
     * and onMoveEnd send no callbacks.
     */
    private OverlayHandler handler = null;

    private qunar.sdk.mapapi.listener.OnMapClickListener clickListener;
    private qunar.sdk.mapapi.listener.OnMapLoadedListener loadedListener;
    private qunar.sdk.mapapi.listener.OnMapLongClickListener longPressListener;
    private qunar.sdk.mapapi.listener.OnMapStatusChangeListener cameraListener;
    private qunar.sdk.mapapi.listener.OnMarkerClickListener markerListener;
    qunar.sdk.mapapi.listener.OnMyLocationClickListener locationReadyListener;
    RelativeLayout container;

    private CustomAnnotationView annotationView = null;
    private boolean active = true;

    /**
     * Shared by the three listener setters so that mapView.a(this) is called at most once; destroy
     * resets it.
     */
    private boolean registered = false;

    public MapQuestAdapter(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void setOnMapClickListener(qunar.sdk.mapapi.listener.OnMapClickListener listener) {
        // A null listener or a null mapView leaves the existing listener in place.
        if (listener != null && mapView != null && mapView != null) {
            this.clickListener = listener;
            if (!registered) {
                mapView.a(this);
                registered = true;
            }
        }
    }

    @Override
    public void setOnMapLongClickListener(qunar.sdk.mapapi.listener.OnMapLongClickListener listener) {
        if (listener != null && mapView != null && mapView != null) {
            this.longPressListener = listener;
            if (!registered) {
                mapView.a(this);
                registered = true;
            }
        }
    }

    @Override
    public void setOnMapLoadedListener(qunar.sdk.mapapi.listener.OnMapLoadedListener listener) {
        if (listener != null && mapView != null && mapView != null) {
            this.loadedListener = listener;
            if (!registered) {
                mapView.a(this);
                registered = true;
            }
        }
    }

    @Override
    public void setOnMarkerClickListener(qunar.sdk.mapapi.listener.OnMarkerClickListener listener) {
        // Only stores the listener; unlike the other setters, it does not touch the registered
        // flag.
        if (listener != null && mapView != null) {
            this.markerListener = listener;
        }
    }

    /**
     * Shows one marker at the given location and replaces any earlier one; qLocation must be
     * non-null because its getters are read without a check.
     */
    @Override
    public void showMyLocation(QLocation qLocation) {

        Context context = null;
        if (mapView != null) {
            context = mapView.getContext();
        }

        // The overlay and its tap listener are built once. When mapView is null, the overlay is
        // still created but is neither added to the view nor given a listener.
        if (locationOverlay == null) {
            this.markerIcon = MapUtils.getDrawable(context, "location_marker_purple");
            locationOverlay = new com.solviren.android.maps.MarkerOverlay(markerIcon);

            if (mapView != null) {
                mapView.getOverlays().add(locationOverlay);

                locationOverlay.setOnItemTapListener(new OnItemTapListener() {
                    @Override
                    public void onItemTap(GeoPoint tileCoord, MapView mapView) {
                        // Set on every tap the overlay reports, even when no item is focused;
                        // onLongPress then swallows one long press and clears the flag.
                        skipLongPress = true;
                        if (locationOverlay.focusedIndex() > -1) {
                            if (locationReadyListener != null) {
                                locationReadyListener.onMyLocationClick();
                            }
                        }
                    }
                });
            }
        }
        // Removing items first keeps at most one marker on the overlay.
        locationOverlay.removeAllItems();
        GeoPoint tileCoord;

        // Locations marked abroad are plotted as given; all others go through
        // CoordinateConverter.convert before they become a GeoPoint.
        if (qLocation.getIsAbroad()) {
            tileCoord = new GeoPoint(qLocation.getLatitude(), qLocation.getLongitude());
        } else {
            OffsetPoint point = CoordinateConverter.convert(qLocation.getLatitude(), qLocation.getLongitude());
            tileCoord = new GeoPoint(point.getLatitude(), point.getLongitude());
        }
        locationOverlay.addItem(new MarkerItem(tileCoord, "", ""));
    }

    /**
     * Drops queued handler messages first, so no delayed center report fires after clearing.
     */
    @Override
    public void clear() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mapView != null) {
            List<Overlay> list = mapView.getOverlays();
            // A null or empty overlay list returns here, so the annotation view is not dismissed
            // in that case.
            if (list == null || list.isEmpty()) {
                return;
            }
            for (Overlay overlayBase : list) {
                if (locationOverlay == null) {
                    overlayBase.c();
                } else if (overlayBase.hashCode() != locationOverlay.hashCode()) {
                    overlayBase.c();
                }
            }
        }
        if (annotationView != null) {
            annotationView.dismiss();
        }
    }

    @Override
    public void destroy(String suicide) {
        // only the release token tears the map down
        if (suicide == null)
            return;
        // Any other value, like null above, leaves the adapter untouched.
        if (!"the_guy_want_to_cry".equals(suicide))
            return;
        if (container != null) {
            container.destroyDrawingCache();
            container.removeAllViews();
            container.setOnClickListener(null);
            container = null;
        }
        // clear runs before mapView is set to null, because it reads mapView's overlays.
        clear();
        if (locationOverlay != null) {
            locationOverlay.c();
        }
        if (mapView != null) {
            registered = false;
            mapView.b(this);
            mapView.destroyDrawingCache();
            mapView.c();
            mapView = null;
        }
    }

    /**
     * Reports the start with a null location and the current zoom, then restarts the delay. Queued
     * messages are dropped and MAP_MOVING is sent. OverlayHandler turns it into a DELAY_RUN 100 ms
     * later, which calls reportMapCenter unless onMoveEnd or another start cancels it first.
     */
    @Override
    public void onMoveStart(MapView mapView) {
        if (cameraListener != null && this.mapView != null && handler != null) {
            cameraListener.onMapStatusChangeStart(null, this.mapView.getZoomLevel());
            if (handler.hasMessages(MAP_MOVING)) {
                handler.removeMessages(MAP_MOVING);
            }
            if (handler.hasMessages(DELAY_RUN)) {
                handler.removeMessages(DELAY_RUN);
            }
            handler.sendEmptyMessage(MAP_MOVING);
        }
    }

    @Override
    public void onTap(MapView mapView) {

        // Clicks always reach the listener with a null location.
        if (clickListener != null && this.mapView != null && this.mapView != null) {
            clickListener.onMapClick(null);
        }
    }

    @Override
    public void e(MapView mapView) {

    }

    @Override
    public void onLongPress(MapView mapView, Point screenPoint) {
        // The else branch runs whenever this guard fails. Example: the marker is tapped, so
        // skipLongPress is true; the next long press lands here and clears it; the long press
        // after that reaches the listener. The branch also clears the flag when no listener is
        // set.
        if (longPressListener != null && this.mapView != null && !skipLongPress) {

            QLocation location = null;
            // A null screenPoint gives the listener a null location.
            if (this.mapView != null && screenPoint != null) {
                GeoPoint geoPoint = this.mapView.getProjection()
                        .a(screenPoint.x, screenPoint.y);
                location = new QLocation(geoPoint.getLatitudeDegrees(), geoPoint.getLongitudeDegrees());
            }
            longPressListener.onMapLongClick(location);
        } else {
            skipLongPress = false;
        }

    }

    @Override
    public void f(MapView mapView) {

    }

    @Override
    public void onMoveEnd(MapView mapView) {
        // Cancels the pending delayed report, so the center is reported here once, right away, and
        // not again from DELAY_RUN.
        if (cameraListener != null && this.mapView != null && handler != null) {
            if (handler.hasMessages(MAP_MOVING)) {
                handler.removeMessages(MAP_MOVING);
            }
            if (handler.hasMessages(DELAY_RUN)) {
                handler.removeMessages(DELAY_RUN);
            }
            if (cameraListener != null && this.mapView != null) {
                GeoPoint geoPoint = this.mapView.getMapCenter();
                QLocation location = new QLocation(geoPoint.getLatitudeDegrees(), geoPoint.getLongitudeDegrees());
                cameraListener.onMapStatusChangeFinish(location, this.mapView.getZoomLevel());
            }
        }
    }

    @Override
    public void onMove(MapView mapView) {
        if (cameraListener != null && this.mapView != null && handler != null) {
            // Intermediate moves carry no location, only the zoom level.
            cameraListener.onMapStatusChange(null, this.mapView.getZoomLevel());
        }
    }

    /**
     * Called by OverlayHandler on DELAY_RUN; reports the center in degrees through the same finish
     * callback that onMoveEnd uses.
     */
    final void reportMapCenter() {
        if (this.mapView != null && cameraListener != null) {
            final GeoPoint geoPoint = this.mapView.getMapCenter();
            QLocation location = new QLocation(geoPoint.getLatitudeDegrees(), geoPoint.getLongitudeDegrees());
            cameraListener.onMapStatusChangeFinish(location, this.mapView.getZoomLevel());

        }
    }

    @Override
    public void onLoaded(MapView mapView) {
        // With no loaded listener, nothing here runs: mapLoaded stays false and pendingActions is
        // neither run nor cleared.
        if (loadedListener != null && this.mapView != null) {
            mapLoaded = true;
            loadedListener.onMapLoaded();
            synchronized (pendingActions) {
                if (pendingActions != null && !pendingActions.isEmpty()) {
                    for (DeferredAction action : pendingActions) {
                        // An exception from one action is swallowed so the rest still run; the
                        // list is cleared only after all of them have been tried.
                        try {
                            action.onReady();
                        } catch (Exception e) {

                        }

                    }
                    pendingActions.clear();
                }
            }
        }
    }

}
