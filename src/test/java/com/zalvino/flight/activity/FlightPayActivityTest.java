/*
 * Drives the pay page of a flight order against a local server that is started before each test
 * and stopped after it, with a user logged in under a fixed token. Each test books an offer
 * through the order fill form with OrderFlow's helpers and opens the pay page from the intent the
 * submit produced. It then follows the page's button or back key to the next screen, read back
 * with nextStarted. Where the order detail is reached, one helper checks the home screen intent
 * and reads the props it carries.
 */
package com.zalvino.flight.activity;

import static com.zalvino.flight.activity.OrderFlow.await;
import static com.zalvino.flight.activity.OrderFlow.payPage;
import static com.zalvino.flight.activity.OrderFlow.nextStarted;
import static com.zalvino.flight.activity.OrderFlow.offer;
import static com.zalvino.flight.activity.OrderFlow.orderFill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.domain.FlightInfo;
import com.zalvino.flight.domain.param.PayParam;
import com.zalvino.flight.domain.prop.OrderDetailProps;
import com.zalvino.flight.utils.PriceFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class FlightPayActivityTest {

    private LocalServer server;
    /** ticket and taxes of one passenger, as the order fill page showed them */
    private double fare;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.startForApp();
        OrderFlow.login("token-pay");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The pay page opened by a valid submit of the order fill form. */
    private Intent submitted(String bookingKey) throws Exception {
        FlightOrderFillActivity fillPage = orderFill(bookingKey).get();
        // The expected amount is the ticket price plus the JJRAYOU value of the booking data, read
        // before submitting, because the pay button must show their sum as formatted by
        // PriceFormatter.
        fare = fillPage.bookingResult.data.getTicketPrice() + fillPage.bookingResult.data.getJJRAYOU();
        return OrderFlow.submit(fillPage);
    }

    /**
     * Asserts that the intent goes to MainActivity with request code 69905 and result code 100,
     * then returns its props; a missing int extra reads as 0 and fails these assertions.
     */
    private static OrderDetailProps orderDetail(Intent main) {
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(69905, main.getIntExtra("requestCode", 0));
        assertEquals(100, main.getIntExtra("resultCode", 0));
        return (OrderDetailProps) main.getSerializableExtra("props");
    }

    @Test
    public void theSubmittedOrderIsShownWithItsAmountAndAnUnpaidAnswerOpensTheOrderDetail() throws Exception {
        Intent intent = submitted(offer(50, "B", "V1"));
        FlightPayActivity page = payPage(intent, "去支付");
        PayParam param = (PayParam) intent.getSerializableExtra(PayParam.TAG);
        FlightInfo flight = param.flights.get(0);
        assertEquals("支付¥" + PriceFormatter.format(fare) + " 去支付",
                ((TextView) page.findViewById(R.id.pay_button)).getText().toString());
        assertEquals(flight.depAirport + " - " + flight.arrAirport,
                ((TextView) page.findViewById(R.id.route_row).findViewById(R.id.ofd_row_value)).getText().toString());

        page.findViewById(R.id.pay_button).performClick();
        // The one-element array lets the anonymous Callable keep the first non-null intent
        // nextStarted returns, so it can still be checked after await stops polling.
        final Intent[] main = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                return (main[0] = nextStarted()) != null;
            }
        });
        OrderDetailProps props = orderDetail(main[0]);
        assertNotNull(props.orderNo);
        assertEquals("北京", props.depCity);

        // the home screen, reused, opens the order detail page
        Robolectric.buildActivity(MainActivity.class).setup().newIntent(main[0]);
        // The home screen's answer is read from the data Uri of the intent it starts: one query
        // parameter names the view, another carries props that contain the order number.
        Uri detail = nextStarted().getData();
        assertEquals("orderDetail", detail.getQueryParameter("qInitView"));
        assertTrue(detail.getQueryParameter("initProps").contains(props.orderNo));
    }

    @Test
    public void aFailedSubmitSearchesAgainAndAnOrderThatCannotBePaidOpensItsDetail() throws Exception {
        // the offer is gone by the time the order is submitted
        Intent intent = submitted(offer(51, "B", "V1"));
        PayParam param = (PayParam) intent.getSerializableExtra(PayParam.TAG);
        // Replacing the booking tag key with a fixed one leads to the failed-submit page asserted
        // below; putExtra stores the changed param under the key the pay page reads.
        param.submitParam.bookingTagKey = "MU5100|2000-01-01|Y|V1";
        intent.putExtra(PayParam.TAG, param);
        FlightPayActivity failed = payPage(intent, "重新搜索");
        assertEquals("提交订单失败", ((TextView) failed.findViewById(R.id.title_text)).getText().toString());
        failed.findViewById(R.id.pay_button).performClick();
        Intent search = nextStarted();
        assertEquals(FlightWayListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(18, search.getIntExtra("requestCode", 0));

        // an order number the server does not know (as the order detail page sends it)
        PayParam known = new PayParam();
        known.orderNo = "404";
        known.flights = new ArrayList<FlightInfo>(param.flights);
        // formView is set to 18, the same number the re-search intent above carried as its request
        // code.
        known.formView = 18;
        FlightPayActivity unpaid = payPage(new Intent(RuntimeEnvironment.getApplication(), FlightPayActivity.class)
                .putExtra(PayParam.TAG, known), "查看订单详情");
        assertEquals("订单暂时无法支付", ((TextView) unpaid.findViewById(R.id.title_text)).getText().toString());
        // Here the back key, not the pay button, is what leads to the order detail for order 404.
        unpaid.onBackPressed();
        assertEquals("404", orderDetail(nextStarted()).orderNo);
    }
}
