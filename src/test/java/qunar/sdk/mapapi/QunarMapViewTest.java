/*
 * Runs the map view in a Robolectric activity against a local tile server and checks what its
 * listeners and controls report: the loaded callback, tap and long-press places, drag, double-tap
 * and zoom-button zooming, and the my-location marker. setUp starts the server before building the
 * view, resumes the view and runs pending main-thread work, then registers listeners that append
 * to events and places. tearDown destroys the view before stopping the server.
 */
package qunar.sdk.mapapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ZoomControls;

import com.solviren.android.maps.MapView;
import com.solviren.android.maps.MarkerOverlay;
import com.solviren.android.maps.GeoPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import qunar.sdk.location.QLocation;
import qunar.sdk.mapapi.listener.MapClickListener;
import qunar.sdk.mapapi.listener.MapLoadedListener;
import qunar.sdk.mapapi.listener.MapLongClickListener;
import stubserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class QunarMapViewTest {

    private LocalServer server;
    private QunarMapView view;
    private MapView map;
    private final List<String> events = new ArrayList<String>();
    private final List<QLocation> places = new ArrayList<QLocation>();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.startForApp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new QunarMapView(activity);
        activity.setContentView(view);
        view.onResume();
        // Runs work already posted to the main looper, such as layout, so the map has a size
        // before the tests touch it.
        idle(0);
        map = view.getMapView();
        view.getQunarMap().setMapLoadedListener(new MapLoadedListener() {
            @Override
            public void onMapLoaded() {
                events.add("loaded");
            }
        });
        view.getQunarMap().setMapClickListener(new MapClickListener() {
            @Override
            public void onMapClick(QLocation location) {
                events.add("click");
            }
        });
        view.getQunarMap().setMapLongClickListener(new MapLongClickListener() {
            @Override
            public void onMapLongClick(QLocation location) {
                events.add("long");
                places.add(location);
            }
        });
    }

    @After
    public void tearDown() {
        view.onDestroy();
        server.stop();
    }

    private void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Each event goes straight to the inner MapView with equal down and event times, and is
     * recycled after dispatch.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        map.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void mapFetchesItsTilesFromTheServerAndReportsLoaded() throws Exception {
        assertTrue(map.getWidth() > 0);
        // Tiles arrive on other threads, so the loop mixes real 25 ms sleeps with looper idling,
        // up to 200 rounds (about 5 s), until loaded is seen.
        for (int i = 0; i < 200 && !events.contains("loaded"); i++) {
            Thread.sleep(25);
            idle(10);
        }
        assertEquals("[loaded]", events.toString());
    }

    @Test
    public void tapAndLongPressReachTheListenersWithThePlaceUnderTheFinger() {
        int cx = map.getWidth() / 2, cy = map.getHeight() / 2;
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_UP, cx, cy);
        // The 400 ms gap keeps the two presses from forming a double tap, and the 1000 ms hold
        // makes the second press a long press.
        idle(400);
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        idle(1000);
        touch(MotionEvent.ACTION_UP, cx, cy);

        assertTrue(events.toString(), events.contains("click") && events.contains("long"));
        // The place under the center is about 35 N, 105 E, the same center the drag test starts
        // from.
        assertEquals(35.0, places.get(0).getLatitude(), 0.2);
        assertEquals(105.0, places.get(0).getLongitude(), 0.2);
    }

    @Test
    public void dragPansAndDoubleTapAndZoomButtonsZoom() {
        int cx = map.getWidth() / 2, cy = map.getHeight() / 2;
        // Worked: 360 / 4096 × 128 = 11.25 degrees, and dragging right moves the center west, from
        // 105 to 93.75.
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_MOVE, cx + 40, cy);
        touch(MotionEvent.ACTION_MOVE, cx + 128, cy);
        touch(MotionEvent.ACTION_UP, cx + 128, cy);
        // 128 px at zoom 4 (4096 px round the world) is 11.25 degrees
        assertEquals(105.0 - 11.25, map.getMapCenter().getLongitudeDegrees(), 0.1);
        assertEquals(4, map.getZoomLevel());

        idle(500);
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_UP, cx, cy);
        // Two taps 50 ms apart, 500 ms after the drag, make one double tap that zooms from 4 to 5.
        idle(50);
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_UP, cx, cy);
        assertEquals(5, map.getZoomLevel());

        view.getQunarMapControl().setZoomControlsEnabled(true);
        ZoomControls zoom = (ZoomControls) map.getChildAt(0);
        // The controls are the map's first child once enabled; in ZoomControls the second child is
        // the zoom-in button, which takes the level from 5 to 6.
        zoom.getChildAt(1).performClick();
        assertEquals(6, map.getZoomLevel());
        view.getQunarMapControl().setZoom(19, false, 0);
        assertEquals(6, map.getZoomLevel());
    }

    @Test
    public void myLocationMarkerStandsOnTheConvertedFixAndSurvivesClear() {
        QLocation fix = new QLocation(39.9161, 116.4101); // Baidu coordinates near Tiananmen
        view.getQunarMap().showMyLocation(fix);
        assertTrue(map.getOverlays().isEmpty());

        view.getQunarMapControl().setMyLocationEnabled(true);
        view.getQunarMap().showMyLocation(fix);
        MarkerOverlay overlay = (MarkerOverlay) map.getOverlays().get(0);
        GeoPoint point = (GeoPoint) overlay.getItem(0).getCoord();
        // The marker sits on the WGS-84 point under the bd09ll fix: 39.9161 − 0.0074 ≈ 39.9087 and
        // 116.4101 − 0.0127 ≈ 116.3974, within 0.0005 of the asserted values.
        assertEquals(39.9087, point.getLatitudeDegrees(), 0.0005);
        assertEquals(116.3975, point.getLongitudeDegrees(), 0.0005);

        view.getQunarMapControl().moveTo(fix, true, 300);
        Point onScreen = map.getProjection().toPixels(point, null);
        // A tap 5 px above the marker's projected point is expected to focus item 0.
        touch(MotionEvent.ACTION_DOWN, onScreen.x, onScreen.y - 5);
        touch(MotionEvent.ACTION_UP, onScreen.x, onScreen.y - 5);
        assertEquals(0, overlay.focusedIndex());

        // Clearing the adapter must keep the my-location marker; only destroying the view empties
        // its overlay.
        view.adapter.clear();
        assertEquals(1, overlay.size());
        view.onDestroy();
        assertEquals(0, overlay.size());
    }
}
