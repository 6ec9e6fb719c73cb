/*
 * Tests the order list screen against the local stub server. One test books from a vendor price
 * list and pays through OrderFlow. It then checks that the order is listed, that a pull brings in
 * a second order first, and that an empty tab's button goes home. The other test checks the fail
 * view and its retry while logged out. tab switches to a tab and waits for its fragment to finish
 * loading, rows unwraps the pull-to-refresh list, and pull fakes a downward drag.
 */
package com.zalvino.flight.activity;

import static com.zalvino.flight.activity.OrderFlow.await;
import static com.zalvino.flight.activity.OrderFlow.nextStarted;
import static com.zalvino.flight.activity.OrderFlow.offer;
import static com.zalvino.flight.activity.OrderFlow.orderFill;
import static com.zalvino.flight.activity.OrderFlow.payPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvino.flight.R;
import com.zalvino.flight.domain.param.FlightOtaListParam;
import com.zalvino.flight.domain.prop.OrderDetailProps;
import com.zalvino.flight.utils.CalendarUtils;
import com.zalvino.flight.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.concurrent.Callable;

import stubserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class FlightOrderListActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The order list screen's tab: its fragment's view once the fragment is up. */
    private static View tab(FlightOrderListActivity page, int index) throws Exception {
        final ViewPager pager = (ViewPager) page.findViewById(R.id.tab_pager);
        final TabPagerAdapter tabs = (TabPagerAdapter) pager.getAdapter();
        ((ViewGroup) ((ViewGroup) page.findViewById(R.id.tab_switch)).getChildAt(0)).getChildAt(index).performClick();
        final int i = index;
        // Fragments load their orders asynchronously, so this polls until the fragment has a view
        // and its loading view is no longer visible.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return tabs.getItem(i).getView() != null
                        && tabs.getItem(i).getView().findViewById(R.id.common_loading).getVisibility() != View.VISIBLE;
            }
        });
        return tabs.getItem(index).getView();
    }

    private static ListView rows(View tab) {
        return ((PullToRefreshListView) tab.findViewById(R.id.orderlist_listview)).getRefreshableView();
    }

    /** A finger pulling the list down from its top and letting go. */
    private static void pull(View list) {
        long t = SystemClock.uptimeMillis();
        // Down at 10, moves to 30, 40 and 900, up at 900: the long move to 900 drags the list far
        // down so that the release can start the refresh the test waits for.
        int[] ys = {10, 30, 40, 900, 900};
        for (int i = 0; i < ys.length; i++) {
            // The first event is DOWN, the last UP and the ones in between MOVE, each 1 ms after
            // the one before.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, 100, ys[i], 0));
        }
    }

    @Test
    public void aBookingFromAVendorPriceIsKeptAndListedWithTheUsersOrders() throws Exception {
        OrderFlow.login("token-list");
        // the vendor prices of a flight; the first price's book button
        FlightOtaListParam vendors = new FlightOtaListParam();
        vendors.depCity = "北京";
        vendors.arrCity = "上海";
        Calendar day = CalendarUtils.getToday();
        // Sixty days ahead of today, so the search date lies in the future.
        day.add(Calendar.DAY_OF_MONTH, 60);
        vendors.goDate = DateUtils.format(day, "yyyy-MM-dd");
        vendors.flightNo = "MU5100";
        final FlightOtaListActivity prices = Robolectric.buildActivity(FlightOtaListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlightOtaListActivity.class).putExtra(FlightOtaListParam.TAG, vendors)).setup().get();
        final ListView priceList = (ListView) prices.findViewById(R.id.yr_flight_ota_listview);
        // The price list loads asynchronously, so the test polls until it has a row instead of
        // reading an empty adapter.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return priceList.getAdapter().getCount() > 0;
            }
        });
        // The row is built through the adapter rather than taken from the laid-out list; its book
        // button starts the fill screen.
        priceList.getAdapter().getView(0, null, priceList).findViewById(R.id.ffd_button_book).performClick();
        Intent fill = nextStarted();
        final ActivityController<FlightOrderFillActivity> fillPage = Robolectric.buildActivity(FlightOrderFillActivity.class, fill).setup();
        // Submitting needs the booking the fill page loads, so this waits for bookingResult first.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return fillPage.get().bookingResult != null;
            }
        });
        payPage(OrderFlow.submit(fillPage.get()), "去支付");

        FlightOrderListActivity page = Robolectric.buildActivity(FlightOrderListActivity.class).setup().get();
        View all = tab(page, 0);
        final ListView list = rows(all);
        // Counts only data rows by subtracting header and footer views, and the first order sits
        // at the index equal to the header count.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("北京→上海", ((TextView) row.findViewById(R.id.orderlist_tv_route)).getText().toString());
        assertEquals("待支付", ((TextView) row.findViewById(R.id.orderlist_tv_order_status)).getText().toString());

        // a second order (its number as the pay page's close hands it on), then a pull brings it in first
        payPage(OrderFlow.submit(orderFill(offer(61, "Y", "V3")).get()), "去支付").onBackPressed();
        String second = ((OrderDetailProps) nextStarted().getSerializableExtra("props")).orderNo;
        pull(all.findViewById(R.id.orderlist_listview));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2;
            }
        });
        int first = list.getHeaderViewsCount();
        // After the pull the newer order comes first, so clicking the first data row must open the
        // second order's detail.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        Uri detail = nextStarted().getData();
        assertEquals("orderDetail", detail.getQueryParameter("qInitView"));
        assertTrue(detail.getQueryParameter("initProps").contains("\"orderNo\":\"" + second + "\""));

        // nothing waits for its ticket: the empty view, whose button goes home
        View toIssue = tab(page, 2);
        assertEquals(View.VISIBLE, toIssue.findViewById(R.id.common_emptyview).getVisibility());
        toIssue.findViewById(R.id.empty_bt).performClick();
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home intent asks to clear the activities above MainActivity.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(View.VISIBLE, rows(tab(page, 1)).getVisibility());
    }

    @Test
    public void aRefusedListShowsTheFailViewWhoseRetryAsksAgain() throws Exception {
        // Logged out, the list request is refused and the all tab shows the fail view.
        OrderFlow.login(null);
        FlightOrderListActivity page = Robolectric.buildActivity(FlightOrderListActivity.class).setup().get();
        final View all = tab(page, 0);
        assertEquals(View.VISIBLE, all.findViewById(R.id.common_loadingfail).getVisibility());
        all.findViewById(R.id.retry_button).performClick();
        // Retry shows the loading view at once, before any reply arrives.
        assertEquals(View.VISIBLE, all.findViewById(R.id.common_loading).getVisibility());
        // The refused reply brings the fail view back.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return all.findViewById(R.id.common_loadingfail).getVisibility() == View.VISIBLE;
            }
        });
    }
}
