/*
 * Drives the price calendar screen under Robolectric against a local stub server, with a fresh
 * server started before each test and stopped after it. Helpers turn day offsets from today into
 * dates, open FlightCalendarActivity with a FlightCalendarOption extra, find month grids and day
 * cells through the list adapter, and tap cells with synthetic touch events. waitFor polls while
 * idling the main looper, so work the screen posts back to the main thread can run. lowestFare
 * asks the server directly, so expected prices follow whatever data it serves.
 */
package com.zalvino.flight.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvino.flight.R;
import com.zalvino.flight.activity.FlightCalendarActivity;
import com.zalvino.flight.activity.MainActivity;
import com.zalvino.flight.db.HolidayDao;
import com.zalvino.flight.domain.calendar.CalendarDayCell;
import com.zalvino.flight.domain.calendar.CalendarListMonth;
import com.zalvino.flight.domain.calendar.CalendarMonthAdapter;
import com.zalvino.flight.domain.calendar.FlightCalendarOption;
import com.zalvino.flight.domain.calendar.HolidaysResult;
import com.zalvino.flight.domain.calendar.TrendParam;
import com.zalvino.flight.utils.CalendarUtils;
import com.zalvino.flight.utils.DateUtils;
import com.zalvino.flight.utils.PriceFormatter;
import com.zalvino.flight.domain.city.FlightSearchParams;
import com.lantalio.framework.suggestion.AmazingListView;
import com.zalvino.flight.view.CalendarOnewayMultiPickCell;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.LocalServer;

/** The price calendar (FlightCalendarActivity with RoundTripCalendarFragment) against the local server. */
@RunWith(RobolectricTestRunner.class)
public class PriceCalendarTest {

    /**
     * Replaced by a new instance inside the error-path test, so tearDown always stops the server
     * that is currently running.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Adding to DAY_OF_MONTH rolls over month and year ends. For example, 3 days after the 30th of
     * a 31-day month gives the 2nd of the next month.
     */
    static Calendar inDays(int days) {
        Calendar c = CalendarUtils.getToday();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    /**
     * The same date as yyyy-MM-dd, the form used for server requests and for comparing results.
     */
    static String day(int days) {
        return DateUtils.format(inDays(days), "yyyy-MM-dd");
    }

    /** The option the home form builds for its date field. */
    static FlightCalendarOption homeOption(int goDay) {
        FlightCalendarOption option = new FlightCalendarOption();
        option.startDate = CalendarUtils.getToday();
        option.trendParam = new TrendParam();
        option.trendParam.dep = "北京";
        option.trendParam.arr = "上海";
        // A one-element list holding the go day, which the calendar starts with as selected.
        option.selectedDay = new ArrayList<Calendar>(Arrays.asList(inDays(goDay)));
        option.title = "价格日历";
        option.showRecomRoundBargainPrice = true;
        // The bargains-tab test changes only arrCity to a foreign city, and that alone hides the
        // tabs.
        option.depCity = "北京";
        option.arrCity = "上海";
        return option;
    }

    /**
     * setup() runs create, start and resume, so the views and the first layout exist before the
     * activity is returned.
     */
    static FlightCalendarActivity open(FlightCalendarOption option) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightCalendarActivity.class);
        intent.putExtra("FlightCalendarOption", option);
        return Robolectric.buildActivity(FlightCalendarActivity.class, intent).setup().get();
    }

    /**
     * Checks the condition first, then retries up to 1000 times with a 10 ms sleep and a
     * main-looper idle, about 10 s in total. The final assert fails the test if the condition
     * never came true.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    static CalendarMonthAdapter months(Activity a) {
        // The list's adapter is a HeaderViewListAdapter, so it is unwrapped to reach the
        // CalendarMonthAdapter and its months.
        return (CalendarMonthAdapter) ((HeaderViewListAdapter) ((AmazingListView) a.findViewById(R.id.calendar_list)).getAdapter()).getWrappedAdapter();
    }

    /**
     * Picks the first month whose first and last cells bracket the date when compared by day. A
     * date outside every month throws, and the message names that date.
     */
    static CalendarListMonth monthOf(Activity a, Calendar date) {
        for (CalendarListMonth m : months(a).months) {
            if (CalendarUtils.compareDay(m.cells.get(0).date, date) <= 0
                    && CalendarUtils.compareDay(m.cells.get(m.cells.size() - 1).date, date) >= 0) {
                return m;
            }
        }
        throw new AssertionError("no month for " + DateUtils.format(date, "yyyy-MM-dd"));
    }

    static CalendarDayCell cell(Activity a, Calendar date) {
        // Indexing by day of month minus one requires each month's cells to start at its 1st; for
        // example, the 15th is index 14.
        return monthOf(a, date).cells.get(date.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /** A finger down and up on the day's cell in its month grid. */
    public static void tap(Activity a, Calendar date) {
        CalendarListMonth month = monthOf(a, date);
        CalendarDayCell cell = cell(a, date);
        // Both events share one down time and hit the same point, the centre of the cell's bounds.
        // They go to the month's second child, with the up 50 ms after the down.
        long t = SystemClock.uptimeMillis();
        month.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cell.bounds.centerX(), cell.bounds.centerY(), 0));
        month.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, cell.bounds.centerX(), cell.bounds.centerY(), 0));
    }

    /** The server's lowest one-way fare of the day, as the flight list gets it. */
    static String lowestFare(String dep, String arr, String date) throws Exception {
        // Posts the route and date as JSON to /flight/oneWay and returns data.minPrice as a
        // string. Callers prefix it with ¥ after PriceFormatter to match what the screen shows.
        JSONObject body = new JSONObject();
        body.put("depCity", dep);
        body.put("arrCity", arr);
        body.put("goDate", date);
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(LocalServer.SETTING) + "/flight/oneWay").openConnection();
        // Writing a body makes HttpURLConnection send the request as a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getString("minPrice");
        }
    }

    /**
     * Stores one holiday that starts `from` days ahead, lasts `duration` days and has one make-up
     * workday, written as a one-entry JSON array ["yyyy-MM-dd"].
     */
    static void saveHolidays(String title, int from, int duration, int workday) throws Exception {
        HolidaysResult.Holiday h = new HolidaysResult.Holiday();
        h.title = title;
        h.date = day(from);
        h.main = day(from);
        h.duration = duration;
        h.willRest = true;
        h.workdays = "[\"" + day(workday) + "\"]";
        HolidaysResult.HolidayData data = new HolidaysResult.HolidayData();
        // A version one above the stored one gives waitFor a value that only this save produces.
        data.ver = HolidayDao.getHolidayVersion() + 1;
        data.holidays = new ArrayList<HolidaysResult.Holiday>(Arrays.asList(h));
        final int ver = data.ver;
        HolidayDao.saveHolidays(data);
        waitFor(() -> HolidayDao.getHolidayVersion() == ver);
    }

    @Test
    public void pickDepartureDateWithPricesAndHolidays() throws Exception {
        // Seeds the saved search with the Beijing–Shanghai route and tomorrow as the go date
        // before the home screen is built.
        FlightSearchParams.saveSearchKeyword("北京");
        FlightSearchParams.saveArrCity("上海");
        FlightSearchParams.saveGoDates(new ArrayList<Calendar>(Arrays.asList(inDays(1))));
        int shipped = HolidayDao.getHolidayVersion();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the server's holidays, which the home screen stores on start, then one more
        waitFor(() -> HolidayDao.getHolidayVersion() != shipped);
        // Holiday 测试节 starts on day 2, lasts 2 days and has its workday on day 5. The asserts
        // below check the name on day 2, flag 16 on day 3 (inside the span) and flag 32 on day 5.
        saveHolidays("测试节", 2, 2, 5);
        home.findViewById(R.id.home_date).performClick();
        // The calendar is built from the exact intent the home screen sent. That same intent later
        // carries the result back at the receiveResult call.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        FlightCalendarActivity activity = Robolectric.buildActivity(FlightCalendarActivity.class, request).setup().get();

        // Prices arrive after the screen opens, so the checks start only once day 3 has a tip.
        waitFor(() -> cell(activity, inDays(3)).tip != null);
        assertEquals("¥" + PriceFormatter.format(lowestFare("北京", "上海", day(3))), cell(activity, inDays(3)).tip);
        assertEquals("测试节", cell(activity, inDays(2)).holidayName);
        assertTrue(cell(activity, inDays(3)).hasFlag(16));
        assertTrue(cell(activity, inDays(5)).hasFlag(32));
        // Day 1 is the saved go date, preselected through the intent.
        assertEquals(4, cell(activity, inDays(1)).getCellType());
        // Strips the leading ¥, parses the rest and keeps the minimum over cells that have a tip;
        // for example, ¥530 and ¥480 give 480. The loop below then requires flag 8 on exactly the
        // cells whose price equals that minimum: ties are all flagged, and cells without a price
        // never are.
        int cheapest = Integer.MAX_VALUE;
        for (CalendarDayCell c : monthOf(activity, inDays(3)).cells) {
            cheapest = c.tip == null ? cheapest : Math.min(cheapest, Integer.parseInt(c.tip.substring(1)));
        }
        for (CalendarDayCell c : monthOf(activity, inDays(3)).cells) {
            assertEquals(c.tip != null && Integer.parseInt(c.tip.substring(1)) == cheapest, c.hasFlag(8));
        }

        // One tap on day 3 finishes the picker with RESULT_OK. The first entry of the result list
        // is the tapped date.
        tap(activity, inDays(3));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<?> picked = (ArrayList<?>) shadowOf(activity).getResultIntent().getSerializableExtra("FlightCalendarResult");
        assertEquals(day(3), DateUtils.format((Calendar) picked.get(0), "yyyy-MM-dd"));
        // Hands the result to the home screen, which must then show day 3's display text and
        // weekday and save it as the go date.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals(CalendarUtils.formatDisplay(inDays(3)), ((TextView) home.findViewById(R.id.home_date)).getText().toString());
        assertEquals(DateUtils.getWeekday(inDays(3)), ((TextView) home.findViewById(R.id.home_week)).getText().toString());
        assertEquals(day(3), DateUtils.format(FlightSearchParams.getGoDate(Calendar.class), "yyyy-MM-dd"));
    }

    /** A click after the 0.5 s that DebouncedClickListener waits between clicks. */
    static void click(Activity a, int id) {
        // Advances the main looper by a second, twice the debounce wait, so consecutive helper
        // clicks are never swallowed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        a.findViewById(id).performClick();
    }

    static ListView bargainList(Activity a) {
        return (ListView) a.findViewById(R.id.bargain_list);
    }

    static String bargainHeaderPrice(Activity a) {
        ListView list = bargainList(a);
        // Position 0 is the row whose round-trip price the tests compare with the lowest one-way
        // fare of the go day.
        View header = list.getAdapter().getView(0, null, list);
        return ((TextView) header.findViewById(R.id.brbao_listitem_roundtrip_price)).getText().toString();
    }

    @Test
    public void roundTripBargainsTabAndItsDatePicker() throws Exception {
        FlightCalendarActivity activity = open(homeOption(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nav_group).getVisibility());

        activity.findViewById(R.id.switch_btn_bargain).performClick();
        // The bargains list gets its adapter only after its data arrives, so the test waits for
        // it.
        waitFor(() -> bargainList(activity).getAdapter() != null);
        assertEquals(View.VISIBLE, bargainList(activity).getVisibility());
        assertEquals("¥" + PriceFormatter.format(lowestFare("北京", "上海", day(1))), bargainHeaderPrice(activity));
        assertTrue(bargainList(activity).getAdapter().getCount() > 2);

        ListView list = bargainList(activity);
        // Clicking row 0 opens a date dialog. The test sets the dialog to day 20 and confirms it,
        // which reloads the list for that date.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Calendar date = inDays(20);
        ((DatePicker) shadowOf(dialog).getView()).updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // Kept so the wait can spot the reload by identity: a new adapter object means the list
        // was refilled.
        final ListAdapter before = list.getAdapter();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> bargainList(activity).getAdapter() != before);
        assertEquals("¥" + PriceFormatter.format(lowestFare("北京", "上海", day(20))), bargainHeaderPrice(activity));
    }

    @Test
    public void bargainsTabOnlyForDomesticRoutesAndItsErrorPath() throws Exception {
        FlightCalendarOption abroad = homeOption(1);
        abroad.arrCity = "东京";
        assertEquals(View.GONE, open(abroad).findViewById(R.id.nav_group).getVisibility());

        FlightCalendarActivity activity = open(homeOption(1));
        // Waiting for prices lets the calendar's own request finish first, so stopping the server
        // makes only the bargains request fail.
        waitFor(() -> cell(activity, inDays(3)).tip != null);
        server.stop();
        activity.findViewById(R.id.switch_btn_bargain).performClick();
        waitFor(() -> activity.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals("网络连接失败", ((TextView) activity.findViewById(R.id.empty_text_message)).getText().toString());

        // The new server replaces the field, so tearDown stops it. The retry goes through click()
        // so the debounce does not swallow it.
        server = LocalServer.startForApp();
        click(activity, R.id.empty_btn_load);
        waitFor(() -> bargainList(activity).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void multiSelectUpToFiveDaysWithConfirmAndClear() throws Exception {
        FlightCalendarOption option = homeOption(1);
        option.isFuzzyable = true;
        FlightCalendarActivity activity = open(option);
        click(activity, R.id.multi_select_button);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.multi_select_layout).getVisibility());
        // Taps six days, 2 through 7. The sixth tap exceeds the five-day limit and raises the
        // toast, and the fifth slot, index 4, holds day 6, so day 7 was refused.
        for (int d = 2; d <= 7; d++) {
            tap(activity, inDays(d));
        }
        assertEquals("最多可选择5天", ShadowToast.getTextOfLatestToast());
        ViewGroup slots = (ViewGroup) activity.findViewById(R.id.selected_days_layout);
        assertEquals(day(6), DateUtils.format(((CalendarOnewayMultiPickCell) slots.getChildAt(4)).date, "yyyy-MM-dd"));

        // Clearing returns to the fuzzy-day layout and unselects day 2, whose cell type goes back
        // to 0.
        click(activity, R.id.textview_clear);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fuzzy_days_layout).getVisibility());
        assertEquals(0, cell(activity, inDays(2)).getCellType());

        click(activity, R.id.multi_select_button);
        // Day 9 is tapped before day 4, and the confirmed result later holds 4 and 8. So clicking
        // slot 0 removed day 9, which shows that the slots keep tap order, not date order.
        tap(activity, inDays(9));
        tap(activity, inDays(4));
        // Lets the debounce window pass before the slot is clicked directly.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        slots.getChildAt(0).performClick();
        tap(activity, inDays(8));
        assertEquals(10, cell(activity, inDays(8)).getCellType());
        click(activity, R.id.textview_confirm);
        ArrayList<?> picked = (ArrayList<?>) shadowOf(activity).getResultIntent().getSerializableExtra("FlightCalendarResult");
        assertEquals(Arrays.asList(day(4), day(8)), Arrays.asList(
                DateUtils.format((Calendar) picked.get(0), "yyyy-MM-dd"), DateUtils.format((Calendar) picked.get(1), "yyyy-MM-dd")));
    }

    @Test
    public void fuzzyDayOptionIsReturnedAsItsText() throws Exception {
        FlightCalendarOption option = homeOption(1);
        option.isFuzzyable = true;
        FlightCalendarActivity activity = open(option);
        // Choosing the second fuzzy option finishes the picker at once and returns its text, not a
        // date list.
        click(activity, R.id.fuzzy_option_two);
        assertTrue(activity.isFinishing());
        assertEquals("两周内", shadowOf(activity).getResultIntent().getStringExtra("FlightCalendarResultFuzzy"));

        // opened again with that choice, the picker shows its tabs
        option.selectedDayFuzzy = "两周内";
        assertEquals(View.VISIBLE, open(option).findViewById(R.id.nav_group).getVisibility());
    }

    @Test
    public void backDateModeStartsAtTheGoDateAndEndsWithTheSearchWindow() throws Exception {
        // If day 10 falls on a 1st, go moves to day 11. That keeps go - 1 inside the same month
        // grid, so the tap on the day before go finds a cell instead of throwing.
        int go = inDays(10).get(Calendar.DAY_OF_MONTH) == 1 ? 11 : 10;
        FlightCalendarOption option = new FlightCalendarOption();
        option.startDate = inDays(go);
        option.selectedDay = new ArrayList<Calendar>(Arrays.asList(inDays(go + 3)));
        // Start plus range lands on maxDaysAhead days from today, and the last cell of the last
        // month must be that day.
        option.dateRange = FlightSearchParams.maxDaysAhead - go;
        FlightCalendarActivity activity = open(option);
        CalendarMonthAdapter months = months(activity);
        ArrayList<CalendarDayCell> last = months.months.get(months.months.size() - 1).cells;
        assertEquals(day(FlightSearchParams.maxDaysAhead), DateUtils.format(last.get(last.size() - 1).date, "yyyy-MM-dd"));

        // A day before the start date is ignored and leaves the picker open, while go + 5 is
        // accepted and finishes it.
        tap(activity, inDays(go - 1));
        assertFalse(activity.isFinishing());
        tap(activity, inDays(go + 5));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reactNativeCallerGetsTheDateAsText() throws Exception {
        FlightCalendarOption option = homeOption(1);
        // With this flag set, the pick comes back as a yyyy-MM-dd string under "date".
        option.isInvokeByReactNative = true;
        FlightCalendarActivity activity = open(option);
        tap(activity, inDays(6));
        assertEquals(day(6), shadowOf(activity).getResultIntent().getStringExtra("date"));
    }
}
