/*
 * Robolectric tests of the city picker as the home screen drives it, using the city database
 * shipped with the app and a local stub server. open clicks a home field, takes the intent started
 * for result and builds FlightCityActivity with its CityFragment. picked checks that the picker
 * finished with RESULT_OK and hands its result back to the home screen, whose field text is the
 * answer. waitFor alternates real sleeps with advancing the looper clock until a condition holds.
 * Tests cover the sectioned list, the international tab, swapping, hot cities and history, local
 * and server search, and each outcome of locating.
 */
package com.zalvino.flight.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.activity.FlightCalendarActivity;
import com.zalvino.flight.activity.FlightCityActivity;
import com.zalvino.flight.activity.MainActivity;
import com.zalvino.flight.db.HotCityDao;
import com.zalvino.flight.domain.city.CityOption;
import com.zalvino.flight.domain.city.CityQuery;
import com.zalvino.flight.domain.city.FlightSearchParams;
import com.zalvino.flight.view.CityTopView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.LocalServer;

/** The city picker (FlightCityActivity with CityFragment) on the shipped city DB and the local server. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

    private LocalServer server;
    /**
     * Built at most once per test and reused by open, so successive picks return to the same home
     * screen and build up its history.
     */
    private ActivityController<MainActivity> home;
    /**
     * The intent the home screen started for result; receiveResult needs it to route the picker's
     * answer back.
     */
    private Intent request;
    private ActivityController<FlightCityActivity> controller;
    private FlightCityActivity activity;
    private CityFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.startForApp();
    }

    @After
    public void tearDown() {
        // controller is null in a test that never opens the picker; every test builds home, so
        // home is torn down without a check.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        home.pause().stop().destroy();
        server.stop();
    }

    /** The home screen, then the picker that its departure field opens. */
    private void open() throws Exception {
        open(R.id.home_dep_city);
    }

    private void open(int field) throws Exception {
        // The previous picker is destroyed first, so a test can reopen it for another field or to
        // see what an earlier pick left behind.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (home == null) {
            home = Robolectric.buildActivity(MainActivity.class).setup();
        }
        home.get().findViewById(field).performClick();
        request = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        controller = Robolectric.buildActivity(FlightCityActivity.class, request).setup();
        activity = controller.get();
        fragment = (CityFragment) activity.getSupportFragmentManager().findFragmentById(R.id.atom_flight_calendar_wrap_content);
        // The index bar is filled once the city lists have loaded, and the lists read before that
        // would still be empty.
        waitFor(() -> fragment.primaryIndex.getChildCount() > 0);
    }

    /** Runs the main looper (and its clock) while worker threads and the server answer. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 300 rounds, each with a 10 ms sleep and 100 ms of looper time, come to about 3 s
        // of wall time and 30 s of simulated time. The final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.call());
    }

    /**
     * Returns the position of the first CityQuery row whose nameSearch equals name, or -1; rows of
     * any other type, such as headers, are skipped.
     */
    private static int find(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof CityQuery && name.equals(((CityQuery) item).nameSearch)) {
                return i;
            }
        }
        return -1;
    }

    private static void tap(ListView list, int position) {
        // The row view is made through the adapter rather than taken from the list, and the
        // position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The picker's answer as the home screen gets it: the text of the field that opened it. */
    private String picked() {
        return picked(R.id.home_dep_city);
    }

    private String picked(int field) {
        ShadowActivity shadow = shadowOf(activity);
        // A pick must finish the picker with RESULT_OK; receiveResult then passes that result to
        // the home screen as onActivityResult would.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        shadowOf(home.get()).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        return ((TextView) home.get().findViewById(field)).getText().toString();
    }

    private void type(String text) throws Exception {
        fragment.searchInput.setText(text);
        // The wait ends only when the results belong to this very text (the first item of the
        // pair) and the list has rows, so an older query's results do not count.
        waitFor(() -> fragment.searchResults != null && text.equals(fragment.searchResults.first)
                && fragment.searchList.getCount() > 0);
    }

    private static void placeDeviceAt(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the permission and plants a recent last-known GPS fix before the picker opens, so
        // its locate step has a location to read.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        loc.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
    }

    @Test
    public void pickDepartureAndArrivalFromTheSectionedList() throws Exception {
        open();
        ListView list = fragment.primaryList;
        // the index bar: 定位 then the letters of the domestic sections
        assertEquals("定位", ((TextView) fragment.primaryIndex.getChildAt(0)).getText().toString());
        assertEquals("X", ((TextView) fragment.primaryIndex.getChildAt(fragment.primaryIndex.getChildCount() - 1)).getText().toString());
        tap(list, find(list, "上海"));
        assertEquals("上海", picked());
        // A departure pick is also saved as the search keyword.
        assertEquals("上海", FlightSearchParams.getSearchKeyword());

        open(R.id.home_arr_city);
        tap(fragment.primaryList, find(fragment.primaryList, "广州"));
        assertEquals("广州", picked(R.id.home_arr_city));
        assertEquals("广州", FlightSearchParams.getArrCityExact());

        // domestic picks: the domestic history holds them, and their route gets the calendar's bargains tab
        open();
        List<String> history = new ArrayList<String>();
        for (TextView cell : cells(fragment.primaryTopView, "历史")) {
            history.add(cell.getText().toString());
        }
        // The history list is used as the failure message, so a failing run shows what history
        // held.
        assertTrue(history.toString(), history.contains("上海") && history.contains("广州"));
        home.get().findViewById(R.id.home_date).performClick();
        // The calendar is built from the home screen's own intent, so it carries the two cities
        // that were just picked.
        Intent calendar = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        Activity dates = Robolectric.buildActivity(FlightCalendarActivity.class, calendar).setup().get();
        assertEquals(View.VISIBLE, dates.findViewById(R.id.nav_group).getVisibility());
    }

    @Test
    public void aCallerAskingForAllScopesGetsTheInternationalTab() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        CityOption option = new CityOption();
        // SHOW_ALL asks for every scope; open cannot set it because it only clicks a home field,
        // so the request is started through startForResult with request code 278.
        option.addFlag(CityOption.SHOW_ALL);
        // as the home form would start it, with the scope flags a caller may set
        HomeFragment form = (HomeFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.right_content_frame);
        FlightCityActivity.startForResult(form, 278, option);
        request = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        controller = Robolectric.buildActivity(FlightCityActivity.class, request).setup();
        activity = controller.get();
        fragment = (CityFragment) activity.getSupportFragmentManager().findFragmentById(R.id.atom_flight_calendar_wrap_content);
        // The secondary index fills once the international list has loaded.
        waitFor(() -> fragment.secondaryIndex.getChildCount() > 0);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.domestic_international_group).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.international_layout).getVisibility());
        tap(fragment.secondaryList, find(fragment.secondaryList, "东京"));
        // An international pick is flagged in the result intent by the isInter extra.
        assertEquals(true, shadowOf(activity).getResultIntent().getSerializableExtra("isInter"));
        assertEquals("东京", picked());
    }

    @Test
    public void swapExchangesTheTwoCities() throws Exception {
        FlightSearchParams.saveSearchKeyword("北京");
        FlightSearchParams.saveArrCity("成都");
        home = Robolectric.buildActivity(MainActivity.class).setup();

        home.get().findViewById(R.id.home_swap).performClick();
        // The fields are read after one second of looper time, which lets the swap complete and
        // save both cities.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("成都", ((TextView) home.get().findViewById(R.id.home_dep_city)).getText().toString());
        assertEquals("北京", ((TextView) home.get().findViewById(R.id.home_arr_city)).getText().toString());
        assertEquals("成都", FlightSearchParams.getSearchKeyword());
        assertEquals("北京", FlightSearchParams.getArrCityExact());
    }

    /** The city cells under one title of the header (located, history or hot cities). */
    private static List<TextView> cells(CityTopView<?> top, String title) {
        // Walks the header's children in order. A TextView child is a title and sets whether the
        // rows after it fall under the wanted title. Any other child is a row, and its cells
        // tagged with a CityQuery are collected.
        List<TextView> found = new ArrayList<TextView>();
        boolean under = false;
        for (int i = 0; i < top.getChildCount(); i++) {
            View child = top.getChildAt(i);
            if (child instanceof TextView) {
                under = title.equals(((TextView) child).getText().toString());
            } else if (under) {
                ViewGroup row = (ViewGroup) child;
                for (int j = 0; j < row.getChildCount(); j++) {
                    if (row.getChildAt(j).getTag() instanceof CityQuery) {
                        found.add((TextView) row.getChildAt(j));
                    }
                }
            }
        }
        return found;
    }

    @Test
    public void hotCitiesFromTheServerAndTheHistoryHeadTheList() throws Exception {
        // the home screen saves the server's hot cities on start
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // The stored hot cities are empty until the home screen's start-up fetch has been saved.
        waitFor(() -> !HotCityDao.getHotCitys(1).isEmpty());

        open();
        List<TextView> hot = cells(fragment.primaryTopView, "热门");
        // The stub serves nine hot cities, and the fifth cell must be Chengdu, so the cells keep
        // the server's order.
        assertEquals(9, hot.size());
        assertEquals("成都", hot.get(4).getText().toString());
        hot.get(4).performClick();
        assertEquals("成都", picked());

        open();
        // The city just picked heads the history as cell 0.
        assertEquals("成都", cells(fragment.primaryTopView, "历史").get(0).getText().toString());
    }

    @Test
    public void searchFiltersTheLocalCities() throws Exception {
        open();
        activity.findViewById(R.id.text_search_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_search_area).getVisibility());

        type("shenz");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
        int row = find(fragment.searchList, "深圳");
        // A local match carries its matched spelling in matchText, here the full romanised name in
        // parentheses.
        assertEquals("(shenzhen)", ((CityQuery) fragment.searchList.getItemAtPosition(row)).matchText);
        tap(fragment.searchList, row);
        assertEquals("深圳", picked());
    }

    @Test
    public void searchFallsBackToTheServerAndShowsNoResult() throws Exception {
        open();
        // a typo no local column starts with: the server's fault-tolerant search answers
        type("shanghi");
        // No local column starts with shanghi, so the rows come from the server under a suggestion
        // title; the Shanghai row's position is remembered for the later tap.
        assertEquals("您要找的是不是：", fragment.searchAdapter.getSectionTitles()[0]);
        int row = find(fragment.searchList, "上海");

        // an unknown word: one "无结果" row that picks nothing
        type("xyzzy");
        // An unknown word leaves a single placeholder row, and tapping it must leave the picker
        // open.
        assertEquals(1, fragment.searchList.getCount());
        assertEquals("无结果", ((CityQuery) fragment.searchList.getItemAtPosition(0)).nameCN);
        tap(fragment.searchList, 0);
        assertTrue(!activity.isFinishing());

        // Typing the same text again rebuilds the same server result, so the remembered position
        // still points at Shanghai.
        type("shanghi");
        tap(fragment.searchList, row);
        assertEquals("上海", picked());
    }

    @Test
    public void locateMeShowsTheServersCityAndPicksIt() throws Exception {
        // The picker is expected to ask the stub for the city at these coordinates and show
        // Hangzhou from the reply.
        placeDeviceAt(30.2741, 120.1551);
        open();
        TextView locate = fragment.primaryTopView.locateView;
        waitFor(() -> "杭州".equals(locate.getText().toString()));

        // Once it shows a city the cell is enabled, so a tap picks that city.
        assertTrue(locate.isEnabled());
        locate.performClick();
        assertEquals("杭州", picked());
    }

    @Test
    public void locateTimesOutThenATapRetries() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open();
        TextView locate = fragment.primaryTopView.locateView;
        // no fix within the 30 s timeout
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("定位失败", locate.getText().toString());
        assertTrue(locate.isEnabled());
        // a retry that gets no fix either fails again and can be retried
        locate.performClick();
        // The cell is disabled while a retry runs; 16 s of looper time later that retry has failed
        // as well and the cell is enabled again.
        assertTrue(!locate.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals("定位失败", locate.getText().toString());
        assertTrue(locate.isEnabled());

        placeDeviceAt(39.9042, 116.4074);
        locate.performClick();
        // With a fix in place, the tap shows the locating text at once, before any answer arrives.
        assertEquals("正在定位", locate.getText().toString());
        waitFor(() -> "北京".equals(locate.getText().toString()));
    }

    @Test
    public void locateWithTheServerDownFailsAndATapRetries() throws Exception {
        placeDeviceAt(30.2741, 120.1551);
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // The app reads the server address from this property, so pointing it at port 1 makes the
        // locate request fail. The finally block restores the address even if the wait fails.
        String url = System.getProperty(LocalServer.SETTING);
        System.setProperty(LocalServer.SETTING, "http://127.0.0.1:1");
        TextView locate;
        try {
            open();
            locate = fragment.primaryTopView.locateView;
            waitFor(() -> "定位失败".equals(locate.getText().toString()));
            assertTrue(locate.isEnabled());
        } finally {
            System.setProperty(LocalServer.SETTING, url);
        }
        // With the address restored, the retry reaches the stub and gets Hangzhou.
        locate.performClick();
        waitFor(() -> "杭州".equals(locate.getText().toString()));
    }

    @Test
    public void locateRefusedShowsTheFailure() throws Exception {
        open();
        TextView locate = fragment.primaryTopView.locateView;
        // open leaves the picker's location permission request pending; it is answered as denied,
        // as the system would after a refusal.
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("定位失败", locate.getText().toString());
        assertTrue(locate.isEnabled());
    }
}
