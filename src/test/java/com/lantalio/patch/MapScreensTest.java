/*
 * Exercises the map base screens against a local stub server and a faked GPS fix: a plain map
 * screen, a route screen, a map screen with a sliding menu, a map fragment and a filter-tab
 * screen. Each test builds a small subclass with Robolectric. It then polls with await, which
 * mixes real sleeps with main-looper time, until the asynchronous map or network work shows up in
 * the screen's fields or overlays. setUp starts the server and plants a last known GPS location
 * before any screen is built, and tearDown stops the server.
 */
package com.lantalio.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lantalio.core.basectx.application.QApplication;
import com.solviren.android.maps.MapView;
import com.solviren.android.maps.MarkerOverlay;
import com.solviren.android.maps.GeoPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

import qunar.sdk.location.QLocation;
import qunar.sdk.mapapi.QunarMapView;
import qunar.sdk.mapapi.QunarRouteType;
import qunar.sdk.mapapi.entity.RouteNode;
import stubserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = QApplication.class)
public class MapScreensTest {

    public static class MapScreen extends BaseMapActivity {
        /**
         * Counts onMapLoadFinish calls, so the test can check that the base class reports the load
         * exactly once.
         */
        int loads;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.pub_pat_map_view);
        }

        @Override
        protected void onMapLoadFinish() {
            loads++;
        }
    }

    public static class RouteScreen extends BaseRouteActivity {
        int plans;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.pub_pat_map_view);
        }

        @Override
        protected void onMapLoadFinish() {
        }

        @Override
        public void onRouteItemClick(int arrivalIndex) {
        }

        @Override
        protected void retryRoutePlane(QunarRouteType routeType, String cityName) {
            // Counts each planning attempt, including one made from the base class's retry dialog.
            // The search uses these two fixed nodes, which lie about 0.09 degrees of latitude
            // apart.
            plans++;
            routePlanSearch.search(routeType, new RouteNode(new QLocation(39.9151, 116.4039), "天安门"),
                    new RouteNode(new QLocation(40.0055, 116.4039), "奥林匹克公园"), cityName);
        }
    }

    public static class ListScreen extends BaseMapListActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.pub_pat_map_view);
            TextView menuView = new TextView(this);
            menuView.setText("筛选");
            // Gives the sliding menu a view behind the content, which the list test opens and then
            // closes with back.
            setBehindContentView(menuView);
        }

        @Override
        protected void onMapLoadFinish() {
        }
    }

    public static class MapPart extends BaseMapFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The view comes from the base class's initMapView with the shared map layout; it is
            // not inflated here.
            return initMapView(inflater, R.layout.pub_pat_map_view, container);
        }

        @Override
        protected void onMapLoadFinish() {
        }
    }

    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            android.widget.FrameLayout content = new android.widget.FrameLayout(this);
            // This id is only a known container id for the fragment added in
            // mapFragmentShowsTheFixOnItsMap.
            content.setId(android.R.id.custom);
            setContentView(content);
        }
    }

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        // The permission and the fix must be in place before any screen is created. The first
        // marker shows this fix: 39.908692 lies within 0.0005 of the 39.9087 the tests expect.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.908692);
        fix.setLongitude(116.397477);
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Polls up to 200 times. Each round sleeps 25 ms of wall time for background threads, then
        // moves the paused main looper on by 10 ms so posted callbacks run. That is about 5 s of
        // real time at most, and the final assert fails the test if the condition never became
        // true.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.call());
    }

    private static MapView map(QunarMapView view) {
        // Relies on the wrapper view holding the real MapView as its first child.
        return (MapView) view.getChildAt(0);
    }

    private static GeoPoint marker(MapView map) {
        // Takes the first item of the first overlay, which these tests treat as the marker for the
        // user's position.
        return (GeoPoint) ((MarkerOverlay) map.getOverlays().get(0)).getItem(0).getCoord();
    }

    @Test
    public void mapScreenLoadsAndKeepsShowingWhereTheUserIs() throws Exception {
        final MapScreen screen = Robolectric.buildActivity(MapScreen.class).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return screen.mapLoadFinish && !map(screen.mapView).getOverlays().isEmpty();
            }
        });
        // The load callback must fire exactly once, even though the screen keeps following
        // location updates.
        assertEquals(1, screen.loads);
        assertEquals(39.9087, marker(map(screen.mapView)).getLatitudeDegrees(), 0.0005);

        Location moved = new Location(android.location.LocationManager.GPS_PROVIDER);
        moved.setLatitude(31.2304);
        moved.setLongitude(121.4737);
        shadowOf((android.location.LocationManager) screen.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, moved);
        // The test makes no call of its own after moving the fix. Six seconds of looper time must
        // be enough for the screen to move its marker to the new latitude, 31.2304.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(31.2304, marker(map(screen.mapView)).getLatitudeDegrees(), 0.0005);
    }

    @Test
    public void routeScreenPlansShowsTheRouteAndMovesToANode() throws Exception {
        final RouteScreen screen = Robolectric.buildActivity(RouteScreen.class).setup().get();
        screen.retryRoutePlane(QunarRouteType.DRIVING, "北京");
        // Planning shows a progress fragment tagged with the pub_pat_qmap_routing string.
        // executePendingTransactions lets the fragment be found at once rather than after the next
        // looper turn.
        screen.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(screen.getString(R.string.pub_pat_qmap_routing)));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return screen.routeNodes != null;
            }
        });
        assertEquals(2, screen.routeNodes.size());
        // The distance is in metres, with 300 of slack. A 0.0904-degree latitude gap times about
        // 111 km per degree gives about 10 km.
        assertEquals(10000, screen.distance, 300);
        assertTrue(screen.showRouteLine);
        // The progress fragment is removed once the route has arrived.
        assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag(screen.getString(R.string.pub_pat_qmap_routing)));
        MapView map = map(screen.mapView);
        assertEquals(15, map.getZoomLevel());
        assertTrue(map.getOverlays().size() >= 1);

        // Clicking the second node recenters the map on it, within 0.002 degrees of latitude.
        screen.onRouteNodeClick(screen.routeNodes.get(1));
        assertEquals(39.9990, map.getMapCenter().getLatitudeDegrees(), 0.002);
    }

    @Test
    public void routeScreenOffersARetryWhenNoRouteComes() throws Exception {
        final RouteScreen screen = Robolectric.buildActivity(RouteScreen.class).setup().get();
        // The server is stopped only after the screen is set up, so the map loads but the route
        // search fails and the retry dialog appears.
        server.stop();
        screen.retryRoutePlane(QunarRouteType.WALKING, "北京");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return org.robolectric.shadows.ShadowDialog.getLatestDialog() != null;
            }
        });
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The count is two: the direct call above plus the one the dialog's positive button
        // triggers.
        assertEquals(2, screen.plans);
    }

    @Test
    public void mapListScreenOpensItsMenuAndBackClosesIt() {
        ActivityController<ListScreen> controller = Robolectric.buildActivity(ListScreen.class).setup();
        ListScreen screen = controller.get();
        assertFalse(screen.getSlidingMenu().isMenuShowing());
        assertNotNull(screen.findViewById(R.id.pub_pat_mapView));

        screen.toggle();
        assertTrue(screen.getSlidingMenu().isMenuShowing());
        // While the menu is open, the back key-up is consumed to close it. Once the menu is
        // closed, onBackPressed finishes the screen instead.
        assertTrue(screen.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(screen.getSlidingMenu().isMenuShowing());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mapFragmentShowsTheFixOnItsMap() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        final MapPart part = new MapPart();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, part).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !map(part.mapView).getOverlays().isEmpty();
            }
        });
        assertEquals(116.3975, marker(map(part.mapView)).getLongitudeDegrees(), 0.0005);
    }

    public static class TabScreen extends BaseFilterTabActivity {
        TabWidget configured;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The tab host is built by hand with the ids the framework requires: tabhost, tabs and
            // tabcontent. The page ids 1 and 2 match the last argument of the addTab calls below.
            android.widget.TabHost tabHost = new android.widget.TabHost(this, null);
            tabHost.setId(android.R.id.tabhost);
            android.widget.LinearLayout column = new android.widget.LinearLayout(this);
            column.setOrientation(android.widget.LinearLayout.VERTICAL);
            TabWidget tabs = new TabWidget(this);
            tabs.setId(android.R.id.tabs);
            android.widget.FrameLayout pages = new android.widget.FrameLayout(this);
            pages.setId(android.R.id.tabcontent);
            for (int id : new int[]{1, 2}) {
                TextView page = new TextView(this);
                page.setId(id);
                pages.addView(page);
            }
            column.addView(tabs);
            column.addView(pages);
            tabHost.addView(column);
            setContentView(tabHost);
            addTab("direct", "直飞", 0, 1);
            addTab("all", "全部", 0, 2);
        }

        @Override
        public String genDefaultTag() {
            // With no saved state, the screen opens on this tag, not on direct, even though direct
            // is added first.
            return "all";
        }

        @Override
        protected void configureTabWidget(TabWidget tabWidget) {
            // Keeping the widget lets the test see that the base class handed it to this hook.
            configured = tabWidget;
            disableStrip(tabWidget);
        }
    }

    @Test
    public void filterTabScreenOpensOnItsDefaultTabAndKeepsTheChosenOne() {
        ActivityController<TabScreen> controller = Robolectric.buildActivity(TabScreen.class).setup();
        TabScreen screen = controller.get();
        assertEquals("all", screen.getTabHost().getCurrentTabTag());
        assertNotNull(screen.configured);

        screen.setCurrentTabByTag("direct");
        Bundle state = new Bundle();
        // State is saved from the first screen and used to build a second one. The chosen tab must
        // win over the default tag.
        controller.saveInstanceState(state);
        TabScreen again = Robolectric.buildActivity(TabScreen.class).setup(state).get();
        assertEquals("direct", again.getTabHost().getCurrentTabTag());
    }
}
