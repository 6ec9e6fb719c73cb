/*
 * Sends flight-list, city, location, destination and server-time requests through
 * ReplyActivity.send to a LocalServer. It checks each reply and the order of the handler messages
 * ReplyActivity records. setUp starts a new server and a new screen for every test, so each test's
 * events list begins empty. The search helper always asks for the same route, ten days ahead, so
 * the sort, paging and filter checks differ only in the arguments they pass. Replies that reach
 * the screen through interceptNetworkError are tagged "1317". A stopped server instead ends in
 * showNetworkError, tagged "1316".
 */
package com.zalvino.flight.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.zalvino.flight.domain.city.CitySuggestionResult;
import com.zalvino.flight.domain.city.FlightCityFaultTolerantParam;
import com.zalvino.flight.domain.param.FlightWayListParam;
import com.zalvino.flight.domain.param.BaseParam;
import com.zalvino.flight.domain.param.LocationParam;
import com.zalvino.flight.domain.response.FlightWayListResult;
import com.zalvino.flight.domain.response.FlightWayListResult$FilterBarParam;
import com.zalvino.flight.domain.response.FlightWayListResult$FilterItem;
import com.zalvino.flight.domain.response.FlightWayListResult$FilterObjParam;
import com.zalvino.flight.domain.response.FlightWayListResult$FlightItem;
import com.zalvino.flight.domain.response.FuzzyDestinationResult;
import com.zalvino.flight.domain.response.LocationResult;
import com.zalvino.flight.domain.response.TimeCheckResult;
import com.zalvino.flight.utils.CalendarUtils;
import com.zalvino.flight.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubserver.LocalServer;

/** Requests through the app's Request layer to the local server, and the server's list rules. */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    private LocalServer server;
    private ReplyActivity screen;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.startForApp();
        screen = ReplyActivity.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Adds the given number of days to today with Calendar.add, which rolls into the next month or
     * year as needed. For example, the 25th of a 30-day month plus 10 gives the 5th of the next
     * month. inDays(0) is today, which the time-check test compares with the server's timestamp.
     */
    static String inDays(int days) {
        Calendar c = CalendarUtils.getToday();
        c.add(Calendar.DAY_OF_MONTH, days);
        return DateUtils.format(c, "yyyy-MM-dd");
    }

    /**
     * Uses the CANCELABLE feature and casts the reply's result. If no reply arrives within send's
     * wait, send returns null and the .result access throws NullPointerException, which fails the
     * test.
     */
    private FlightWayListResult search(String sort, int index, int count, FlightWayListResult$FilterBarParam filters) throws Exception {
        FlightWayListParam p = new FlightWayListParam();
        p.depCity = "北京";
        p.arrCity = "上海";
        p.goDate = inDays(10);
        p.sort = sort;
        p.index = index;
        p.count = count;
        p.filters = filters;
        return (FlightWayListResult) screen.send(p, FlightServiceMap.FLIGHT_ONE_WAY, Request.RequestFeature.CANCELABLE).result;
    }

    /**
     * Takes the first leg's flight number of each item, in reply order, so lists can be compared
     * for sort and paging. An item with no legs would throw here.
     */
    private static List<String> flightNos(FlightWayListResult r) {
        List<String> out = new ArrayList<String>();
        for (FlightWayListResult$FlightItem item : r.data.flightInfos) {
            out.add(item.legInfos.get(0).flightNo);
        }
        return out;
    }

    @Test
    public void flightListArrivesAtTheScreenAs1317() throws Exception {
        FlightWayListResult r = search(FlightWayListParam.SORT_PRICE_ASC, 0, 15, null);

        // The list must hold exactly "start" then "1317". A second message or a "1316" would fail
        // the test.
        assertEquals(Arrays.asList("start", "1317"), screen.events);
        assertEquals(0, r.bstatus.code);
        // count is 15 but the test expects all 9 flights, so a page larger than the list returns
        // the whole list.
        assertEquals(9, r.data.totalCount);
        assertEquals(9, r.data.flightInfos.size());
        assertEquals("北京", r.data.flightInfos.get(0).legInfos.get(0).depCity);
        assertEquals(inDays(10), r.data.flightInfos.get(0).legInfos.get(0).depDate);
        // last starts at 0, so this also rejects negative prices. The >= allows equal neighbours.
        double last = 0;
        for (FlightWayListResult$FlightItem item : r.data.flightInfos) {
            assertTrue(item.lowestPrice >= last);
            last = item.lowestPrice;
        }
        // The ascending sort puts the cheapest flight first, so minPrice must equal that flight's
        // price exactly (delta 0).
        assertEquals(r.data.flightInfos.get(0).lowestPrice, r.data.minPrice, 0);
        assertEquals(4, r.data.filterBars.time.filterItems.size());
    }

    @Test
    public void flightListRulesSortFilterAndPage() throws Exception {
        List<String> byTime = flightNos(search(FlightWayListParam.SORT_TIME_ASC, 0, 15, null));
        List<String> byTimeDesc = flightNos(search(FlightWayListParam.SORT_TIME_DESC, 0, 15, null));
        List<String> reversed = new ArrayList<String>(byTime);
        java.util.Collections.reverse(reversed);
        assertEquals("3U8886", byTime.get(0));
        // Descending must be the exact reverse of ascending. This includes the order of any
        // flights with equal times.
        assertEquals(reversed, byTimeDesc);

        // index 3 with count 4 should return the 4th through 7th flights of the full time-sorted
        // list, matching byTime.subList(3, 7). totalCount still reports all 9, counted before
        // paging.
        FlightWayListResult page = search(FlightWayListParam.SORT_TIME_ASC, 3, 4, null);
        assertEquals(9, page.data.totalCount);
        assertEquals(byTime.subList(3, 7), flightNos(page));

        // The filter selects airline "CA" together with the time keys "morning" and "evening". The
        // test expects only CA1501 and CA1857 to remain, and totalCount to count the filtered list
        // (2, not 9).
        FlightWayListResult$FilterBarParam filters = new FlightWayListResult$FilterBarParam();
        filters.airline = new FlightWayListResult$FilterObjParam();
        filters.airline.filterItems = Arrays.asList("CA");
        filters.time = new FlightWayListResult$FilterObjParam();
        filters.time.filterItems = Arrays.asList("morning", "evening");
        FlightWayListResult filtered = search(FlightWayListParam.SORT_TIME_ASC, 0, 15, filters);
        assertEquals(Arrays.asList("CA1501", "CA1857"), flightNos(filtered));
        assertEquals(2, filtered.data.totalCount);
        // Each airline filter item in the reply marks whether it was chosen. Only the "CA" entry
        // should be selected.
        for (FlightWayListResult$FilterItem item : filtered.data.filterBars.airline.filterItems) {
            assertEquals(item.key.equals("CA"), item.isSelected);
        }
    }

    @Test
    public void inputTheServerCannotServeGetsABstatusError() throws Exception {
        FlightWayListParam p = new FlightWayListParam();
        p.depCity = "北京";
        p.arrCity = "火星";
        p.goDate = inDays(3);
        // An arrival city the server does not know still reaches the screen as a normal "1317"
        // reply. The problem shows up as a non-zero bstatus code, not as a network failure. Index
        // 1 is checked because index 0 is "start".
        NetworkParam reply = screen.send(p, FlightServiceMap.FLIGHT_ONE_WAY);
        assertEquals("1317", screen.events.get(1));
        assertNotEquals(0, reply.result.bstatus.code);
        assertTrue(reply.result.bstatus.des.contains("火星"));

        p.arrCity = "上海";
        // p is reused, so only the arrival city and the date change. A date in the past should
        // also give a non-zero bstatus code.
        p.goDate = "2000-01-01";
        assertNotEquals(0, screen.send(p, FlightServiceMap.FLIGHT_ONE_WAY).result.bstatus.code);
    }

    @Test
    public void unreachableServerGives1316AndTheRetryDialog() throws Exception {
        // The server is stopped before sending, so the request cannot connect.
        server.stop();
        FlightWayListParam p = new FlightWayListParam();
        p.depCity = "北京";
        p.arrCity = "上海";
        p.goDate = inDays(3);
        NetworkParam reply = screen.send(p, FlightServiceMap.FLIGHT_ONE_WAY, Request.RequestFeature.BLOCK);

        assertEquals(Arrays.asList("start", "1316"), screen.events);
        // A failed request carries no result. The screen sees "1316" instead of "1317", and a
        // dialog with the retry message is shown.
        assertNull(reply.result);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("网络不给力，请稍后重试", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void citySuggestionAndLocation() throws Exception {
        FlightCityFaultTolerantParam typo = new FlightCityFaultTolerantParam();
        // The query is a misspelled name. The test expects the server to return Shanghai as the
        // first suggestion, with cityLabel 1.
        typo.queryword = "shenghai";
        CitySuggestionResult r = (CitySuggestionResult) screen.send(typo, FlightServiceMap.FLIGHT_FAULT_TOLERANT).result;
        assertEquals("上海", r.data.cities.get(0).nameZh);
        assertEquals(1, r.data.cities.get(0).cityLabel);

        FlightCityFaultTolerantParam country = new FlightCityFaultTolerantParam();
        country.queryword = "日本";
        r = (CitySuggestionResult) screen.send(country, FlightServiceMap.FLIGHT_FAULT_TOLERANT).result;
        assertEquals("日本", r.data.country.nameZh);
        assertEquals(2, r.data.country.cities.size());

        // The same country query, restricted with onlyShowDomestic = 1, should now be refused with
        // a non-zero bstatus code.
        country.onlyShowDomestic = 1;
        assertNotEquals(0, screen.send(country, FlightServiceMap.FLIGHT_FAULT_TOLERANT).result.bstatus.code);

        LocationParam here = new LocationParam();
        // Coordinates are sent as strings. The test expects this point to resolve to Guangzhou.
        here.lat = "23.10";
        here.lng = "113.30";
        LocationResult l = (LocationResult) screen.send(here, FlightServiceMap.LOCATION).result;
        assertEquals("广州", l.data.cityName);
    }

    @Test
    public void fuzzyDestinationsAndServerTime() throws Exception {
        FuzzyDestinationResult f = (FuzzyDestinationResult) screen.send(new BaseParam(), FlightServiceMap.FUZZY_DESTINATION_LIST).result;
        assertEquals("海岛", f.data.categorys.get(0).title);
        assertEquals("三亚", f.data.categorys.get(0).items.get(0).name);

        TimeCheckResult t = (TimeCheckResult) screen.send(new BaseParam(), FlightServiceMap.TIME_CHECK).result;
        // substring(0, 10) keeps the yyyy-MM-dd prefix of the server's time, which must equal
        // today's date from inDays(0).
        assertEquals(inDays(0), t.data.dataTime.substring(0, 10));
    }
}
