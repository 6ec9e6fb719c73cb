/*
 * Runs the booking flow against the local stub server through ReplyActivity.send, casting each
 * reply's result to its response type. Each test first stores a user token and refreshes the
 * session. The single test chains the calls in the order the flow needs: vendor prices, the
 * TGQ_DETAIL lookup for a booking key, booking, submitting an order, payment checks and order
 * listing. Between steps it checks state the server keeps, such as seats dropping after an order.
 */
package com.zalvino.flight.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvino.flight.domain.ContactInfo;
import com.zalvino.flight.domain.PassengerParam;
import com.zalvino.flight.domain.param.FlightBookingParam;
import com.zalvino.flight.domain.param.FlightOtaListParam;
import com.zalvino.flight.domain.param.OrderListParam;
import com.zalvino.flight.domain.param.PayCheckParam;
import com.zalvino.flight.domain.param.SubmitParam;
import com.zalvino.flight.domain.param.TgqParam;
import com.zalvino.flight.domain.response.FlightBookingResult;
import com.zalvino.flight.domain.response.FlightBookingResult$FlightBookingData;
import com.zalvino.flight.domain.response.FlightOtaListResult;
import com.zalvino.flight.domain.response.FlightOtaListResult$PriceInfo;
import com.zalvino.flight.domain.response.GetPayResult;
import com.zalvino.flight.domain.response.OrderListResult;
import com.zalvino.flight.domain.response.SubmitResult;
import com.zalvino.flight.domain.response.TgqResult;
import com.zalvino.flight.utils.UserSession;
import com.zalvino.flight.utils.preference.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubserver.LocalServer;

/** Vendor prices, booking and the order the server keeps, through the app's Request layer. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    private LocalServer server;
    /**
     * Every request in the test goes through this one instance.
     */
    private ReplyActivity screen;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.startForApp();
        screen = ReplyActivity.start();
        // The session is refreshed after the token is written. The order-list step queries with
        // the same token-1 and expects to find the order submitted here.
        PreferenceHelper.putString("user.token", "token-1");
        UserSession.getInstance().refresh();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Called twice with the same key: before the order it reports 9 seats, and after a
     * two-passenger order it reports 7.
     */
    private FlightBookingResult book(String key) throws Exception {
        FlightBookingParam p = new FlightBookingParam();
        p.bookingKey = key;
        return (FlightBookingResult) screen.send(p, FlightServiceMap.FLIGHT_BOOKING).result;
    }

    /**
     * Returns only the status code: 0 for the real order number and 2 for the unknown number
     * "404".
     */
    private int payCheck(String orderNo) throws Exception {
        PayCheckParam p = new PayCheckParam();
        p.orderNo = orderNo;
        return screen.send(p, FlightServiceMap.PAY_CHECK).result.bstatus.code;
    }

    @Test
    public void anOrderIsKeptWithItsPriceSeatsAndState() throws Exception {
        FlightOtaListParam ota = new FlightOtaListParam();
        ota.depCity = "北京";
        ota.arrCity = "上海";
        ota.goDate = RequestTest.inDays(20);
        ota.flightNo = "MU5100";
        FlightOtaListResult offers = (FlightOtaListResult) screen.send(ota, FlightServiceMap.FLIGHT_OTA).result;
        // Copies the first vendor route's prices. There must be 9, the first no dearer than the
        // last, and the first one's booking key drives every later step.
        ArrayList<FlightOtaListResult$PriceInfo> prices = new ArrayList<>(offers.data.vendorRouteList.get(0).priceInfos);
        assertEquals(9, prices.size());
        assertTrue(prices.get(0).price <= prices.get(8).price);
        String key = prices.get(0).bookingKey;

        TgqParam tgq = new TgqParam();
        tgq.tgq = key;
        TgqResult rules = (TgqResult) screen.send(tgq, FlightServiceMap.TGQ_DETAIL).result;
        assertEquals(3, rules.data.timePointCharges.size());

        FlightBookingResult$FlightBookingData booking = book(key).data;
        assertEquals(9, booking.getMaxCount());
        assertEquals(prices.get(0).price, booking.getTicketPrice(), 0);

        SubmitParam submit = new SubmitParam();
        submit.bookingTagKey = booking.bookingTagKey;
        submit.passengerList = new ArrayList<PassengerParam>();
        // Two blank passengers, so the order price is (ticket + getJJRAYOU()) × 2; for example,
        // 500 and 50 give 1100.
        submit.passengerList.add(new PassengerParam());
        submit.passengerList.add(new PassengerParam());
        submit.contactInfo = new ContactInfo();
        submit.contactInfo.phone = "13800000000";
        SubmitResult order = (SubmitResult) screen.send(submit, FlightServiceMap.SUBMIT_ORDER).result;
        assertEquals(0, order.bstatus.code);
        assertEquals((booking.getTicketPrice() + booking.getJJRAYOU()) * 2, order.data.price, 0);
        // 9 seats minus the 2 just ordered leaves 7.
        assertEquals(7, book(key).data.getMaxCount());

        assertEquals(0, payCheck(order.data.orderNo));
        assertEquals(2, payCheck("404"));
        PayCheckParam pay = new PayCheckParam();
        pay.orderNo = order.data.orderNo;
        // The ARI_PAY reply must ask for exactly the order's total price.
        assertEquals(order.data.price, ((GetPayResult) screen.send(pay, FlightServiceMap.ARI_PAY).result).data.money, 0);

        OrderListParam list = new OrderListParam();
        list.token = "token-1";
        OrderListResult mine = (OrderListResult) screen.send(list, FlightServiceMap.ORDER_LIST).result;
        // The order just placed must come first, still in the 待支付 status.
        assertEquals(order.data.orderNo, mine.data.orders.get(0).orderNo);
        assertEquals("待支付", mine.data.orders.get(0).orderStatusDes);
        // Filtering by status 5 returns none. Another token with status 0 also returns none, so
        // orders are listed per token.
        list.orderStatus = 5;
        assertEquals(0, ((OrderListResult) screen.send(list, FlightServiceMap.ORDER_LIST).result).data.orders.size());
        list.token = "someone-else";
        list.orderStatus = 0;
        assertEquals(0, ((OrderListResult) screen.send(list, FlightServiceMap.ORDER_LIST).result).data.orders.size());
    }
}
