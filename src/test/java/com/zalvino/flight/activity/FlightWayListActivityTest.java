/*
 * Runs the one-way search and booking screens under Robolectric against a local server that is
 * started before each test and stopped after it. Static helpers save the home form's cities and
 * date, open the list from the intent the home search starts, and wait for replies by polling
 * OrderFlow.await on visibility or on row contents. Flights are read through the LoadMoreAdapter
 * behind the list's header adapter. Taps go through helpers that idle the main looper, so posted
 * work and the tap throttle settle between steps. The vendor price page and the price calendar are
 * reached from the list and driven the same way.
 */
package com.zalvino.flight.activity;

import static com.zalvino.flight.activity.OrderFlow.await;
import static com.zalvino.flight.activity.OrderFlow.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lantalio.framework.adapterwrapper.LoadMoreAdapter;
import com.zalvino.flight.R;
import com.zalvino.flight.calendar.PriceCalendarTest;
import com.zalvino.flight.domain.calendar.FlightCalendarOption;
import com.zalvino.flight.domain.city.FlightSearchParams;
import com.zalvino.flight.domain.param.FlightBookingParam;
import com.zalvino.flight.domain.param.FlightOtaListParam;
import com.zalvino.flight.domain.response.FlightOtaListResult$PriceInfo;
import com.zalvino.flight.domain.response.FlightWayListResult$FilterItem;
import com.zalvino.flight.domain.response.FlightWayListResult$FlightItem;
import com.zalvino.flight.utils.CalendarUtils;
import com.zalvino.flight.utils.DateUtils;
import com.zalvino.flight.utils.PriceFormatter;
import com.zalvino.flight.utils.preference.PreferenceHelper;
import com.zalvino.flight.view.LoadingFailView;
import com.zalvino.flight.view.waylist.FlightOperateTimeItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.LocalServer;

/** The one-way list opened from the home form, its vendor prices, refund rules and booking, against the local server's schedule. */
@RunWith(RobolectricTestRunner.class)
public class FlightWayListActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.startForApp();
        // the user works the screens by touch
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Dates are counted from CalendarUtils' today, so every test works on any run day; day formats
     * the same date as the yyyy-MM-dd text that flights carry in depDate.
     */
    static Calendar inDays(int days) {
        Calendar c = CalendarUtils.getToday();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    static String day(int days) {
        return DateUtils.format(inDays(days), "yyyy-MM-dd");
    }

    /** The home form's search with these cities and date: the screen it starts, or null. */
    static Intent searchFromHome(String dep, String arr, int days) {
        // The cities and date are saved before MainActivity is built, so its form shows them once
        // set up.
        FlightSearchParams.saveSearchKeyword(dep);
        FlightSearchParams.saveArrCity(arr);
        FlightSearchParams.saveGoDate(inDays(days));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This first nextStarted drains whatever the home screen started during setup, so the call
        // after the tap returns only the search's intent, or null when the form refused to search.
        nextStarted();
        home.findViewById(R.id.home_search).performClick();
        return nextStarted();
    }

    /** The list started by that intent, once its first reply has arrived. */
    static FlightWayListActivity list(Intent intent) throws Exception {
        // setup() runs the activity to resumed, which sends the first request; the wait ends once
        // the loading view is hidden, whether rows or the fail view came back.
        final FlightWayListActivity list = Robolectric.buildActivity(FlightWayListActivity.class, intent).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.findViewById(R.id.loadingView).getVisibility() != View.VISIBLE;
            }
        });
        return list;
    }

    static ListView rows(FlightWayListActivity list) {
        return list.listView.getRefreshableView();
    }

    /** The list's rows below its headers: the flights, then the loading row while more are to come. */
    static LoadMoreAdapter pages(FlightWayListActivity list) {
        // The list view wraps its adapter in a HeaderViewListAdapter for the header rows;
        // unwrapping it gives the LoadMoreAdapter, whose positions count flights from zero.
        return (LoadMoreAdapter) ((HeaderViewListAdapter) rows(list).getAdapter()).getWrappedAdapter();
    }

    static FlightWayListResult$FlightItem flight(FlightWayListActivity list, int i) {
        return (FlightWayListResult$FlightItem) pages(list).getItem(i);
    }

    /** One field of each loaded flight: 't' departure time, 'p' lowest price, 'n' flight number, 'd' date. */
    static List<String> column(FlightWayListActivity list, char field) {
        List<String> out = new ArrayList<String>();
        // The loop stops at the first null item, the loading row: with 15 flights and the loading
        // row getCount is 16, but the column holds 15 entries.
        for (int i = 0; pages(list).getItem(i) != null; i++) {
            FlightWayListResult$FlightItem f = flight(list, i);
            // Prices are zero-padded to eight characters with one decimal, so text order matches
            // number order: 980 becomes 000980.0 and 1200 becomes 001200.0, and 000980.0 sorts
            // first. HH:mm times sort correctly without padding.
            out.add(field == 't' ? f.legInfos.get(0).depTime : field == 'n' ? f.legInfos.get(0).flightNo
                    : field == 'd' ? f.legInfos.get(0).depDate : String.format("%08.1f", f.lowestPrice));
        }
        return out;
    }

    /**
     * Polls until the column equals the expected list exactly, order included, so it also waits
     * out old rows still shown while a new query runs.
     */
    static void awaitColumn(final FlightWayListActivity list, final char field, final List<String> expected) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return column(list, field).equals(expected);
            }
        });
    }

    static void awaitSorted(final FlightWayListActivity list, final char field, final boolean descending) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Compares the column with a sorted copy of itself, so it passes for any contents
                // in the right order, including one row or none.
                return column(list, field).equals(sorted(column(list, field), descending));
            }
        });
    }

    static List<String> sorted(List<String> values, boolean descending) {
        List<String> out = new ArrayList<String>(values);
        Collections.sort(out);
        if (descending) {
            Collections.reverse(out);
        }
        return out;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A tap, a while after the last one (taps closer than half a second are dropped). */
    static void tap(View view) {
        // Idling 600 ms first moves the clock past the half-second throttle since the previous
        // tap; idling after the click runs the work the click posted, so the next check sees its
        // effect.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void back(Activity activity) {
        // Back is sent as a down and up pair, so the activity sees a complete key press, as a
        // hardware key would deliver it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** A finger pulling the list down from its top. */
    static void pull(View view) {
        // The finger goes down at y 10, moves in 60 px steps from 40 to 400 (seven moves, each at
        // time t plus y), and lifts at 400 after 500 ms: a 390 px pull, which the refresh check
        // below relies on.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 400; y += 60) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** The shown row of a list's position. */
    static View row(ListView rows, int position) {
        // Idling lets the list lay out first. ListView keeps children only for shown rows, so the
        // child index is the position minus the first visible position, and an off-screen position
        // gives null.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return rows.getChildAt(position - rows.getFirstVisiblePosition());
    }

    /** A tap on the list's row of the flight at index i. */
    static void tapFlight(FlightWayListActivity list, int i) {
        ListView rows = rows(list);
        // Flight i sits below the header rows, so the header count is added to get its list
        // position; performItemClick then runs the list's item listener as a real tap would.
        int position = rows.getHeaderViewsCount() + i;
        rows.performItemClick(row(rows, position), position, rows.getItemIdAtPosition(position));
    }

    /** The vendor prices of the list's first flight, loaded. */
    static FlightOtaListActivity vendorPrices(FlightWayListActivity list) throws Exception {
        tapFlight(list, 0);
        // The intent started by the flight tap opens the vendor price page; the wait ends when its
        // content layout becomes visible.
        final FlightOtaListActivity ota = Robolectric.buildActivity(FlightOtaListActivity.class, nextStarted()).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ota.findViewById(R.id.yr_flight_ota_contentlayout).getVisibility() == View.VISIBLE;
            }
        });
        return ota;
    }

    @Test
    public void searchFromHomeListsTheDaysFlights() throws Exception {
        FlightWayListActivity list = list(searchFromHome("北京", "广州", 10));
        assertEquals("北京 → 广州", list.titleBar.titleView.getText().toString());
        // 15 flights plus the loading row below them, since more pages are to come.
        assertEquals(15 + 1, pages(list).getCount());
        FlightWayListResult$FlightItem first = flight(list, 0);
        assertEquals(day(10), first.legInfos.get(0).depDate);
        View row = row(rows(list), rows(list).getHeaderViewsCount());
        assertEquals(first.legInfos.get(0).depTime, text(row, R.id.ffm_tv_dept_time));
        assertEquals(first.legInfos.get(0).arrTime, text(row, R.id.ffm_tv_arrival_time));
        assertEquals("首都国际机场", text(row, R.id.ffm_tv_dept_airport));
        assertEquals("白云国际机场", text(row, R.id.ffm_tv_arrival_airport));
        assertEquals(first.legInfos.get(0).flightTimes, text(row, R.id.ffm_tv_flight_duration));
        assertEquals(first.legInfos.get(0).airlineShortName + first.legInfos.get(0).flightNo, text(row, R.id.ffm_tv_flight_no));
        assertEquals(PriceFormatter.format(first.lowestPrice), text(row, R.id.tv_flight_way_list_price));
        ImageView logo = (ImageView) row.findViewById(R.id.ffm_iv_airline_logo);
        // The airline logo arrives after the row is bound, so it is awaited rather than checked at
        // once.
        await(() -> logo.getDrawable() != null);

        // With the same departure and arrival city, the home form starts nothing and shows a toast
        // instead.
        assertNull(searchFromHome("北京", "北京", 10));
        assertEquals("出发城市和到达城市不能相同哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndPullingStartsOver() throws Exception {
        final FlightWayListActivity list = list(searchFromHome("北京", "广州", 12));
        ListView rows = rows(list);
        // the last flight of the page at the top: the loading row below it comes into view
        rows.setSelection(rows.getHeaderViewsCount() + 14);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return pages(list).getCount() == 18;
            }
        });
        // 18 rows and 18 distinct flight numbers together mean every row is a flight: the next
        // page added three flights, none repeated, and the loading row is gone.
        assertEquals(18, new HashSet<String>(column(list, 'n')).size());
        assertEquals(Collections.nCopies(18, day(12)), column(list, 'd'));

        rows.setSelection(0);
        // The list settles at its top before the pull, which starts from there.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        pull(list.listView);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The refresh starts over from the first page: 15 flights and the loading row
                // again.
                return pages(list).getCount() == 15 + 1;
            }
        });
    }

    @Test
    public void sortTabsOrderTheListByTimeAndPriceEachWay() throws Exception {
        FlightWayListActivity list = list(searchFromHome("北京", "广州", 14));
        List<String> prices = column(list, 'p');
        // The first reply comes ordered by price, low to high.
        assertEquals(sorted(prices, false), prices);

        // The first tap on a sort tab orders ascending and the second reverses it, which the
        // label's suffix also shows.
        tap(list.timeSortView);
        awaitSorted(list, 't', false);
        assertEquals("06:35", column(list, 't').get(0));
        assertTrue(list.timeSortView.getText().toString().endsWith("从早到晚"));
        tap(list.timeSortView);
        awaitSorted(list, 't', true);
        assertEquals("22:10", column(list, 't').get(0));
        assertTrue(list.timeSortView.getText().toString().endsWith("从晚到早"));

        tap(list.priceSortView);
        awaitSorted(list, 'p', false);
        assertEquals("CZ3114", column(list, 'n').get(0));
        tap(list.priceSortView);
        awaitSorted(list, 'p', true);
        assertEquals("CA1315", column(list, 'n').get(0));
        // Only the last tapped sort tab stays checked.
        assertTrue(list.priceSortView.isChecked());
        assertFalse(list.timeSortView.isChecked());
        assertTrue(list.priceSortView.getText().toString().endsWith("从高到低"));
    }

    @Test
    public void filterPanelRequeriesWithTheChosenTimesAndAirlinesAndResetClearsThem() throws Exception {
        FlightWayListActivity list = list(searchFromHome("北京", "广州", 16));
        tap(list.filterView);
        // The filter panel is the first child of the filter container; the same views are checked
        // again after reset and after back.
        ViewGroup page = (ViewGroup) ((ViewGroup) list.findViewById(R.id.filter_container)).getChildAt(0);
        assertEquals(View.VISIBLE, page.getVisibility());

        ViewGroup times = (ViewGroup) page.findViewById(R.id.time_content);
        assertEquals(4, times.getChildCount());
        // The first of the four time slots shows its no-flights text for this date.
        assertEquals("无航班", text(times.getChildAt(0), R.id.time_item_price));
        FlightOperateTimeItem morning = (FlightOperateTimeItem) times.getChildAt(1);
        tap(morning);
        assertTrue(morning.labelView.isSelected());

        tap(page.findViewById(R.id.airline_tab));
        ListView airlines = (ListView) page.findViewById(R.id.airline_list);
        assertEquals(View.VISIBLE, page.findViewById(R.id.airline_content).getVisibility());
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < airlines.getCount(); i++) {
            names.add(((FlightWayListResult$FilterItem) airlines.getItemAtPosition(i)).value);
        }
        assertEquals(6, names.size());
        // The airline row is found by its name rather than a fixed position, then tapped to check
        // it.
        tap(row(airlines, names.indexOf("中国南方航空")));
        tap(page.findViewById(R.id.dep_airport_tab));
        ListView airports = (ListView) page.findViewById(R.id.airport_list);
        assertEquals(View.VISIBLE, page.findViewById(R.id.airport_content).getVisibility());
        assertEquals("首都国际机场", ((FlightWayListResult$FilterItem) airports.getItemAtPosition(1)).value);
        // Switching to the airport tab and back keeps the airline choice, so the confirm queries
        // with both the time slot and the airline.
        tap(page.findViewById(R.id.airline_tab));

        tap(page.findViewById(R.id.confirm));
        // Three flights match both choices, and awaitColumn also checks their order.
        awaitColumn(list, 'n', Arrays.asList("CZ3110", "CZ3100", "CZ3102"));
        assertTrue(list.filterView.isChecked());

        tap(list.filterView);
        tap(page.findViewById(R.id.reset));
        // Reset clears the airline's check mark at once, before any confirm.
        assertFalse(((CheckedTextView) row(airlines, names.indexOf("中国南方航空")).findViewById(R.id.checkView)).isChecked());
        tap(page.findViewById(R.id.confirm));
        // With nothing chosen, confirm brings back the full first page and unchecks the filter
        // tab.
        await(() -> pages(list).getCount() == 15 + 1);
        assertFalse(list.filterView.isChecked());

        // back closes the open panel, then leaves the list
        tap(list.filterView);
        back(list);
        // The first back only closes the panel; idling 400 ms lets it finish hiding before the
        // GONE check.
        assertFalse(list.isFinishing());
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, page.getVisibility());
        back(list);
        // With no panel open, the second back finishes the activity.
        assertTrue(list.isFinishing());
    }

    @Test
    public void aChosenTimeSlotIsClearedByOneTapInTheReopenedPanel() throws Exception {
        final FlightWayListActivity list = list(searchFromHome("北京", "广州", 16));
        tap(list.filterView);
        ViewGroup page = (ViewGroup) ((ViewGroup) list.findViewById(R.id.filter_container)).getChildAt(0);
        ViewGroup times = (ViewGroup) page.findViewById(R.id.time_content);
        tap(times.getChildAt(2));
        tap(page.findViewById(R.id.confirm));
        // After the third slot is confirmed, fewer than 15+1 rows remain and the first departs at
        // 12:00 or later; comparing HH:mm strings works because hours have two digits.
        await(() -> pages(list).getCount() < 15 + 1 && column(list, 't').get(0).compareTo("12:00") >= 0);

        tap(list.filterView);
        FlightOperateTimeItem afternoon = (FlightOperateTimeItem) times.getChildAt(2);
        assertTrue(afternoon.labelView.isSelected());
        tap(afternoon);
        assertFalse(afternoon.labelView.isSelected());
        tap(page.findViewById(R.id.confirm));
        await(() -> pages(list).getCount() == 15 + 1);
        assertFalse(list.filterView.isChecked());
    }

    @Test
    public void dateBarShowsPricesAndASearchOfTheTappedDayAndTheCalendarsPick() throws Exception {
        final FlightWayListActivity list = list(searchFromHome("北京", "广州", 3));
        final RecyclerView bar = list.calendarView;
        // Each poll idles 20 ms so the date bar lays out its cells; the cell four days out counts
        // only once it is shown and its price text starts with the yen sign.
        await(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            View day = dayCell(bar, 4);
            return day != null && text(day, R.id.price).startsWith("¥");
        });

        // Tapping that day searches its date and saves it as the go date that the home form reads.
        tap(dayCell(bar, 4));
        awaitColumn(list, 'd', Collections.nCopies(15, day(4)));
        assertEquals(day(4), FlightSearchParams.getGoDate(String.class));

        tap(list.findViewById(R.id.iv_calendar_entry));
        // The calendar is started for a result with request code 17, and its option carries the
        // title checked next.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(17, started.requestCode);
        Intent open = started.intent;
        FlightCalendarOption option = (FlightCalendarOption) open.getSerializableExtra("FlightCalendarOption");
        assertEquals("价格日历", option.title);
        FlightCalendarActivity calendar = Robolectric.buildActivity(FlightCalendarActivity.class, open).setup().get();
        // PriceCalendarTest.tap picks the day 30 days out; the calendar's result code and intent
        // are then handed back to the list as its activity result.
        PriceCalendarTest.tap(calendar, inDays(30));
        shadowOf(list).receiveResult(open, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        awaitColumn(list, 'd', Collections.nCopies(15, day(30)));
    }

    /** The shown cell of the date bar for the day that many days from today. */
    static View dayCell(RecyclerView bar, int days) {
        // Only cells attached to the RecyclerView are searched, matched by their MM-dd text, so a
        // day scrolled out of view gives null.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (text(bar.getChildAt(i), R.id.date).equals(DateUtils.format(inDays(days), "MM-dd"))) {
                return bar.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aFlightOpensItsVendorPricesUnderItsHeaderAndAnOldListAsksToRefresh() throws Exception {
        FlightWayListActivity list = list(searchFromHome("北京", "广州", 20));
        FlightWayListResult$FlightItem first = flight(list, 0);
        FlightOtaListActivity ota = vendorPrices(list);
        assertEquals("北京 → 广州", ota.titleBar.titleView.getText().toString());
        View header = ota.findViewById(R.id.yr_flight_ota_header_view);
        assertTrue(text(header, R.id.ota_flight_title).endsWith(first.legInfos.get(0).flightNo));
        assertEquals(first.legInfos.get(0).depTime, text(header, R.id.ota_departure_date));
        ListView prices = (ListView) ota.findViewById(R.id.yr_flight_ota_listview);
        // Nine vendor prices; the first equals the flight's lowest price in the list.
        assertEquals(9, prices.getCount());
        assertEquals(PriceFormatter.format(first.lowestPrice), text(row(prices, 0), R.id.ffd_text_price));

        // Stamping the list data as 11 minutes old makes the next flight tap ask for a new search
        // instead of opening a page.
        PreferenceHelper.putLong("datatime", System.currentTimeMillis() - 11 * 60 * 1000L);
        tapFlight(list, 0);
        ShadowLooper.idleMainLooper();
        assertNull(nextStarted());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("航班信息可能已过期，请重新搜索", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog searches again, which sets the data time to now; the wait ends
        // once that time is under a minute old.
        await(() -> System.currentTimeMillis() - PreferenceHelper.getLong("datatime", 0L) < 60 * 1000L);
    }

    @Test
    public void vendorPricesTheServerRefusesShowTheFailViewWhoseRetryAsksAgain() throws Exception {
        FlightOtaListParam param = new FlightOtaListParam();
        param.depCity = "北京";
        param.arrCity = "广州";
        param.goDate = day(20);
        // The local server has no prices for this flight number, so the page ends on its fail
        // view.
        param.flightNo = "XX0000";
        final FlightOtaListActivity ota = Robolectric.buildActivity(FlightOtaListActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), FlightOtaListActivity.class).putExtra(FlightOtaListParam.TAG, param)).setup().get();
        final LoadingFailView fail = (LoadingFailView) ota.findViewById(R.id.yr_flight_ota_load_fail_view);
        await(() -> fail.getVisibility() == View.VISIBLE);
        tap(fail.retryButton);
        // Right after the retry tap the loading view shows, and the new request then fails the
        // same way.
        assertEquals(View.VISIBLE, ota.findViewById(R.id.yr_flight_ota_loading_view3).getVisibility());
        await(() -> fail.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theRefundRulesOfAPriceFillTheDialogOrShowTheServersMessage() throws Exception {
        FlightOtaListActivity ota = vendorPrices(list(searchFromHome("北京", "广州", 21)));
        ListView prices = (ListView) ota.findViewById(R.id.yr_flight_ota_listview);
        tap(row(prices, 0).findViewById(R.id.ffd_layout_detail));
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final ViewGroup fees = (ViewGroup) dialog.findViewById(R.id.dialog_fee_container);
        // The fee rows arrive after the dialog opens, so their appearance is awaited.
        await(() -> fees.getChildCount() > 0);
        assertEquals("起飞前24小时以上", text(fees.getChildAt(0), R.id.first_time));
        assertEquals("经济舱(Y)", text(fees.getChildAt(fees.getChildCount() - 1), R.id.tv_refund_text_right));

        dialog.dismiss();
        ((FlightOtaListResult$PriceInfo) prices.getItemAtPosition(0)).bookingKey = "gone";
        tap(row(prices, 0).findViewById(R.id.ffd_layout_detail));
        await(() -> "报价已失效，请重新查询".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bookOpensTheOrderFillWithThePricesBookingParam() throws Exception {
        FlightOtaListActivity ota = vendorPrices(list(searchFromHome("北京", "广州", 22)));
        ListView prices = (ListView) ota.findViewById(R.id.yr_flight_ota_listview);
        // The second price is booked rather than the first, so the key check shows that the param
        // comes from the tapped row.
        tap(row(prices, 1).findViewById(R.id.ffd_button_book));
        Intent fill = nextStarted();
        assertEquals(FlightOrderFillActivity.class.getName(), fill.getComponent().getClassName());
        FlightBookingParam param =
                (FlightBookingParam) fill.getSerializableExtra(FlightBookingParam.TAG);
        assertEquals(((FlightOtaListResult$PriceInfo) prices.getItemAtPosition(1)).bookingKey, param.bookingKey);
        assertEquals("北京", param.depCity);
        assertEquals("广州", param.arrCity);
    }

    @Test
    public void theReturnOfAFailedSubmitSearchesTheListAgain() throws Exception {
        FlightWayListActivity list = list(searchFromHome("北京", "广州", 23));
        // The data time is cleared first, so its becoming positive shows that a new search ran.
        PreferenceHelper.putLong("datatime", 0L);
        // Request code 18 is the one the failed pay page's re-search carries; delivered through
        // onNewIntent with result code 100, it makes the list search again.
        list.onNewIntent(new Intent().putExtra("requestCode", 18).putExtra("resultCode", 100));
        await(() -> PreferenceHelper.getLong("datatime", 0L) > 0L);
    }

    @Test
    public void aRouteTheServerRefusesShowsItsMessageWithRetry() throws Exception {
        FlightWayListActivity list = list(searchFromHome("北京", "火星", 5));
        LoadingFailView fail = (LoadingFailView) list.findViewById(R.id.loadingFailView);
        assertEquals(View.VISIBLE, fail.getVisibility());
        // The fail view shows the server's message for the unknown city.
        assertEquals("不支持的城市：火星", fail.messageView.getText().toString());
        // The 600 ms idle clears the tap throttle, because performClick here does not go through
        // tap.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        fail.retryButton.performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.loadingView).getVisibility());
    }
}
