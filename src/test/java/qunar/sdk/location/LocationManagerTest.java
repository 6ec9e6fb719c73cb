/*
 * Exercises the location manager against Robolectric's location service, with each test setting
 * the last known GPS fix and the granted permissions, then advancing the main looper to play out
 * timed steps. The cases cover one converted fix or one timeout per single request, continuous
 * fixes that stop on pause and release, a refused permission, saved state and the fix cache. setUp
 * clears the static shared fix and tearDown empties the static dispatcher, so no fix, listener or
 * provider carries into the next test.
 */
package qunar.sdk.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {

    private Application app;
    private final Recorder recorder = new Recorder();

    /**
     * Counts every callback; requestPermission also asserts that the manager asks with request
     * code 52, the code the tests pass back to onRequestPermissionsResult.
     */
    static class Recorder implements LocationListener, LocationTimeoutListener {
        final List<QLocation> fixes = new ArrayList<QLocation>();
        int timeouts;
        int permissionRequests;

        @Override
        public void onReceiveLocation(QLocation location) {
            fixes.add(location);
        }

        @Override
        public void requestPermission(String[] permissions, int requestCode) {
            assertEquals(52, requestCode);
            permissionRequests++;
        }

        @Override
        public void onTimeout() {
            timeouts++;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LocationProvider.sharedLocation = null;
    }

    @After
    public void tearDown() {
        LocationManager.dispatcher.listeners.clear();
        LocationManager.dispatcher.providers.clear();
    }

    private void setPlatformLocation(double lat, double lng) {
        Location loc = new Location(android.location.LocationManager.GPS_PROVIDER);
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        loc.setAccuracy(20);
        loc.setTime(System.currentTimeMillis());
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, loc);
    }

    private void idle(int seconds) {
        // Moves Robolectric's main-looper clock forward and runs each task falling due in that
        // span, so 30 s timers fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void oneFixArrivesInBaiduCoordinatesAndStopsTheTimeout() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setPlatformLocation(39.908692, 116.397477);
        LocationManager manager = new LocationManager(app, recorder, null);

        manager.requestLocation(30000L, recorder);
        // 60 s passes the 30 s limit, so a zero timeout count shows the fix cancelled the timer
        // rather than only arriving first.
        idle(60);

        assertEquals(1, recorder.fixes.size());
        QLocation fix = recorder.fixes.get(0);
        // bd09ll is about 0.0074 north and 0.0127 east of WGS-84 here
        assertEquals(39.9161, fix.getLatitude(), 0.0005);
        // Worked: 39.908692 + 0.0074 ≈ 39.9161 and 116.397477 + 0.0127 ≈ 116.4101, each within
        // 0.0005.
        assertEquals(116.4101, fix.getLongitude(), 0.0005);
        assertFalse(fix.getIsAbroad());
        assertEquals(0, recorder.timeouts);
    }

    @Test
    public void noFixEndsInOneTimeout() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = new LocationManager(app, recorder, null);

        manager.requestLocation(30000L, recorder);
        // After 29 s the 30 s limit has not yet passed; the next 60 s crosses it and must fire
        // exactly one timeout.
        idle(29);
        assertEquals(0, recorder.timeouts);
        idle(60);

        assertEquals(1, recorder.timeouts);
        assertTrue(recorder.fixes.isEmpty());
    }

    @Test
    public void continuousFixesStopOnPauseAndRelease() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setPlatformLocation(31.2304, 121.4737);
        LocationManager manager = new LocationManager(app, recorder, null);
        manager.setSingleShot(false);

        manager.requestLocation(30000L, recorder);
        idle(12);
        assertEquals(3, recorder.fixes.size());

        manager.onPause();
        idle(12);
        // While paused no fix arrives over 12 s; resuming brings the next one within a second.
        assertEquals(3, recorder.fixes.size());
        manager.onResume();
        idle(1);
        assertEquals(4, recorder.fixes.size());

        manager.release();
        // 30 s after release is past the request's 30 s limit, yet neither another fix nor a
        // timeout may come.
        idle(30);
        assertEquals(4, recorder.fixes.size());
        assertEquals(0, recorder.timeouts);
    }

    @Test
    public void refusedPermissionTimesOutAndTheNextRequestAsksAgain() {
        setPlatformLocation(39.9, 116.4);
        LocationManager manager = new LocationManager(app, recorder, null);

        manager.requestLocation(30000L, recorder);
        // Without the permission, the request asks the listener for it; the denied result then
        // gives the timeout at once, with no looper time passed.
        assertEquals(1, recorder.permissionRequests);
        manager.onRequestPermissionsResult(52, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, recorder.timeouts);

        manager.requestLocation(30000L, recorder);
        assertEquals(2, recorder.permissionRequests);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        manager.onRequestPermissionsResult(52, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle(1);
        assertEquals(1, recorder.fixes.size());
    }

    @Test
    public void savedStateRestoresTheSharedFix() {
        LocationProvider.sharedLocation = new QLocation(22.5431, 114.0579);
        Bundle state = new Bundle();
        new LocationManager(app, recorder, null).saveState(state);
        LocationProvider.sharedLocation = null;

        // The third constructor argument is the saved Bundle, which puts back the static shared
        // fix that saveState wrote.
        new LocationManager(app, recorder, state);

        assertEquals(22.5431, LocationProvider.sharedLocation.getLatitude(), 1e-9);
        assertEquals(114.0579, LocationProvider.sharedLocation.getLongitude(), 1e-9);
    }

    @Test
    public void releasedFixesAreCachedAndServeTheNextRequest() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setPlatformLocation(30.5728, 104.0668);
        new LocationManager(app, recorder, null).requestLocation(30000L, recorder);
        idle(1);
        QLocation cached = LocationCache.getCachedLocation(app, 60);
        assertNotNull(cached);
        assertEquals(recorder.fixes.get(0).getLatitude(), cached.getLatitude(), 1e-9);

        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, null);
        Recorder second = new Recorder();
        new LocationManager(app, second, null).requestLocation(30000L, second);
        // With the platform fix removed, the second manager gives the cached fix at once, before
        // any looper time passes.
        assertEquals(1, second.fixes.size());
        assertEquals(cached.getLongitude(), second.fixes.get(0).getLongitude(), 1e-9);
    }

    @Test
    public void cacheIgnoresOldFixes() {
        ArrayList<QLocation> old = new ArrayList<QLocation>();
        QLocation fix = new QLocation(30.0, 104.0);
        // Two minutes old: past a limit of 60 but within 300, read as seconds, so the first lookup
        // gives null and the second gives the fix.
        fix.setTime(System.currentTimeMillis() - 120000);
        old.add(fix);
        LocationCache.saveLocations(app, old);

        assertNull(LocationCache.getCachedLocation(app, 60));
        assertNotNull(LocationCache.getCachedLocation(app, 300));
    }
}
