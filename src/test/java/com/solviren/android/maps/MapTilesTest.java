/*
 * Tests MapView's tile loading, projection, tile cache and trackball focus. The map and stub
 * server are fields so tearDown can reach both after each test, whether it passed or failed. Tile
 * tests poll in rounds: each round sleeps to let worker threads fetch, then idles the main looper
 * so results posted there are applied. Polling stops when every visible tile is in the cache or
 * the rounds run out. The other tests use no server and drive the projection, LruTileCache and
 * MarkerOverlay directly.
 */
package com.solviren.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class MapTilesTest {

    private LocalServer server;
    private MapView map;

    @After
    public void tearDown() {
        if (map != null) {
            map.c();
        }
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Returns true when no visible tile is missing from the cache; an empty visible set also
     * counts as true.
     */
    private boolean allCached() {
        for (GridTile tile : map.visibleTiles()) {
            if (!map.cache.contains(tile)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs at most 200 rounds of a 25 ms sleep plus 10 ms of looper time, about five seconds of
     * sleeping, and a final check decides the result.
     */
    private boolean waitForTiles() throws InterruptedException {
        for (int i = 0; i < 200 && !allCached(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return allCached();
    }

    @Test
    public void workersFollowTheTileServerToANewPort() throws Exception {
        server = LocalServer.startForApp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        map = new MapView(activity);
        activity.setContentView(map);
        map.i();
        assertTrue(waitForTiles());

        // Restarting the server and changing the zoom forces fresh tile requests, which must reach
        // the restarted server for every visible tile to be cached.
        server.stop();
        server = LocalServer.startForApp();
        map.setZoom(5);
        assertTrue(waitForTiles());
    }

    @Test
    public void projectionRoundTripsWrapsLongitudeAndClampsLatitude() {
        map = new MapView(Robolectric.buildActivity(Activity.class).setup().get());
        // A 512x512 view centred on 0,0 puts that point at pixel 256,256.
        map.layout(0, 0, 512, 512);
        map.y = 1;
        map.a = new GeoPoint(0.0, 0.0);

        Point p = map.getProjection().toPixels(new GeoPoint(0.0, 90.0), null);
        // Here 360 degrees of longitude span 512 pixels, so 90 degrees east is 128 pixels: x = 256
        // + 128 = 384, while latitude 0 stays at y 256.
        assertEquals(new Point(384, 256), p);
        GeoPoint back = (GeoPoint) map.getProjection().fromPixels(384, 256);
        assertEquals(90.0, back.getLongitudeDegrees(), 1e-6);
        assertEquals(0.0, back.getLatitudeDegrees(), 1e-6);
        // A pixel far above the map is clamped to the Web Mercator limit of about 85.0511 degrees
        // north.
        assertEquals(85.0511, ((GeoPoint) map.getProjection().fromPixels(256, -5000)).getLatitudeDegrees(), 1e-4);
        // across the date line a point is drawn on the nearer copy of the world: 20 degrees east
        map.a = new GeoPoint(0.0, 170.0);
        // From a centre at 170 east, -170 is 20 degrees east rather than 340 west. 20 * 512 / 360
        // is about 28.4 pixels, hence 256 + 28 with a tolerance of 1.
        assertEquals(256 + 28, map.getProjection().toPixels(new GeoPoint(0.0, -170.0), null).x, 1);
    }

    @Test
    public void cacheDropsTheLeastRecentlyUsedTileAndRecyclesIt() {
        // With capacity 2, the third put must evict one tile.
        LruTileCache cache = new LruTileCache(2);
        GridTile[] tiles = new GridTile[3];
        for (int i = 0; i < 3; i++) {
            tiles[i] = new GridTile(i, 0, i * 256, 0, 2, "osm", TileType.a);
            tiles[i].a(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        }
        Bitmap first = tiles[0].getBitmap();
        cache.put(tiles[0]);
        cache.put(tiles[1]);
        // Looking up tile 0 marks it as recently used, so tile 1 becomes the oldest entry before
        // tile 2 is put.
        assertTrue(cache.attachCached(new GridTile(0, 0, 0, 0, 2, "osm", TileType.a)) != null);
        cache.put(tiles[2]);
        // Idling the looper lets any eviction work posted to the main thread finish before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(cache.contains(tiles[1]));
        assertTrue(cache.contains(tiles[0]) && cache.contains(tiles[2]));
        // Tile 0 was kept, so its bitmap stays live, while the evicted tile 1's bitmap is expected
        // to be recycled.
        assertFalse(first.isRecycled());
        assertNull(cache.attachCached(new GridTile(1, 0, 256, 0, 2, "osm", TileType.a)));
        assertTrue(tiles[1].getBitmap().isRecycled());
    }

    /**
     * Builds a trackball move whose x is the step size, with no vertical movement.
     */
    private static MotionEvent ball(float x) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 0, 0);
    }

    @Test
    public void trackballStepsTheFocusFromSouthToNorthAndEnterTapsTheFocusedItem() {
        map = new MapView(Robolectric.buildActivity(Activity.class).setup().get());
        MarkerOverlay overlay = new MarkerOverlay(new ColorDrawable(Color.RED));
        final List<GeoPoint> tapped = new ArrayList<GeoPoint>();
        overlay.setOnItemTapListener(new OnItemTapListener() {
            @Override
            public void onItemTap(GeoPoint point, MapView mapView) {
                tapped.add(point);
            }
        });
        overlay.addItem(new MarkerItem(new GeoPoint(40.0, 116.0), "", ""));
        overlay.addItem(new MarkerItem(new GeoPoint(30.0, 116.0), "", ""));
        map.getOverlays().add(overlay);

        // The first step focuses the southern item at latitude 30, which was added second (index
        // 1), and Enter then taps it.
        map.onTrackballEvent(ball(1f));
        map.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(30.0, tapped.get(0).getLatitudeDegrees(), 1e-6);
        map.onTrackballEvent(ball(1f));
        map.onTrackballEvent(ball(1f));
        // Index 1 is the last in stepping order, so two more positive steps leave the focus there;
        // a negative step then moves it to index 0, the northern item.
        assertEquals("a swipe past the last item keeps the focus", 1, overlay.focusedIndex());
        map.onTrackballEvent(ball(-1f));
        assertEquals(0, overlay.focusedIndex());
    }
}
