/*
 * Drives the flight order fill screen against the local stub server, with a new server and a
 * logged-in token set before each test. Tests open the screen through OrderFlow helpers and use it
 * through clicks and typed text. They read the outcome from view texts, the latest alert or toast,
 * and the next started intent. Login and passenger-picker returns are replayed by sending a scheme
 * URI to SchemeActivity and handing the intent it starts to the same controller with newIntent.
 * The tests use different offer numbers.
 */
package com.zalvino.flight.activity;

import static com.zalvino.flight.activity.OrderFlow.await;
import static com.zalvino.flight.activity.OrderFlow.fill;
import static com.zalvino.flight.activity.OrderFlow.nextStarted;
import static com.zalvino.flight.activity.OrderFlow.offer;
import static com.zalvino.flight.activity.OrderFlow.orderFill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.domain.param.PayParam;
import com.zalvino.flight.scheme.SchemeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class FlightOrderFillActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.startForApp();
        // Every test starts logged in under this token; tests that need a logged-out state call
        // login(null) themselves.
        OrderFlow.login("token-fill");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(FlightOrderFillActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Returns null while no dialog has been shown; otherwise it returns the message of the latest
     * dialog, which is cast to AlertDialog.
     */
    private static String alert() {
        return ShadowDialog.getLatestDialog() == null ? null
                : org.robolectric.Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void theBookingFillsTheFormAndThePriceDetailCountsThePassengers() throws Exception {
        FlightOrderFillActivity page = orderFill(offer(40, "B", "V2")).get();
        // The remaining-ticket text and departure time come from the booking loaded for this
        // offer, and the form starts with one passenger row.
        assertEquals("仅剩9张票", text(page, R.id.txt_remaining_tickets));
        assertEquals("08:00", text(page, R.id.offi_flight_dep_time));
        LinearLayout rows = (LinearLayout) page.findViewById(R.id.fill_passenger_container);
        assertEquals(1, rows.getChildCount());

        page.findViewById(R.id.add_passenger_layout).performClick();
        assertEquals(2, rows.getChildCount());
        // Opening the price detail fills its table, and its first two rows each show a count of 2,
        // one per passenger.
        page.findViewById(R.id.ll_pricedetail_toggle).performClick();
        TableLayout table = (TableLayout) page.findViewById(R.id.table_price_detail);
        assertEquals("x 2", ((TextView) table.getChildAt(0).findViewById(R.id.tv_unit)).getText().toString());
        assertEquals("x 2", ((TextView) table.getChildAt(1).findViewById(R.id.tv_unit)).getText().toString());
        // One passenger's amount is the ticket price plus getJJRAYOU; with two passengers the
        // total must be exactly twice that.
        double each = page.bookingResult.data.getTicketPrice() + page.bookingResult.data.getJJRAYOU();
        assertEquals(2 * each, Double.parseDouble(text(page, R.id.tv_total_price)), 0);

        // delivery adds its fee; deleting a passenger takes one fare off
        page.findViewById(R.id.ll_pricedetail_toggle).performClick();
        ((CheckBox) page.findViewById(R.id.send_ticket_checkbox)).setChecked(true);
        // Checking the send ticket box makes the sendface view visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.sendface).getVisibility());
        rows.getChildAt(1).findViewById(R.id.passenger_item_if_delete).performClick();
        assertEquals(1, rows.getChildCount());
        page.findViewById(R.id.ll_pricedetail_toggle).performClick();
        // With delivery on, the table has three rows, and the total is one fare plus 20, so for a
        // fare of X the shown total is X + 20.
        assertEquals(3, table.getChildCount());
        assertEquals(each + 20, Double.parseDouble(text(page, R.id.tv_total_price)), 0);

        // the agreement: unchecked, no submit; its title opens the notice
        ((CheckBox) page.findViewById(R.id.checkbox_same_as_bookerinfo)).setChecked(false);
        // With this box unchecked the submit button is disabled.
        assertFalse(page.findViewById(R.id.btn_submit).isEnabled());
        TextView agreement = (TextView) page.findViewById(R.id.agreement_text);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        // The agreement text holds a clickable span; clicking the first span starts
        // OrderDesActivity, read here as the next started intent.
        Intent notice = nextStarted();
        assertEquals(OrderDesActivity.class.getName(), notice.getComponent().getClassName());
        OrderDesActivity des = Robolectric.buildActivity(OrderDesActivity.class, notice).setup().get();
        assertEquals("锂电池,充电器及危险物品说明", ((TextView) des.findViewById(R.id.title_txt)).getText().toString());
        des.findViewById(R.id.back_btn).performClick();
        assertTrue(des.isFinishing());

        // no more passengers than seats
        for (int i = 0; i < 9; i++) {
            page.findViewById(R.id.add_passenger_layout).performClick();
        }
        // The form had one row after the delete, so eight presses reach nine rows; the ninth press
        // is refused with the limit toast.
        assertEquals(9, rows.getChildCount());
        assertEquals("您最多只能添加9位乘机人", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitShowsTheFirstBadFieldAndDoesNotSubmit() throws Exception {
        FlightOrderFillActivity page = orderFill(offer(41, "B", "V2")).get();
        View submit = page.findViewById(R.id.btn_submit);
        // Each case is a name, an ID number, a phone and the expected alert; each case spoils one
        // field while the others stay valid, so the alert shows which check caught it.
        String[][] cases = {
                {"", "110101199003071233", "13800000000", "请乘机人输入姓名"},
                {"张三", "11010119900307123", "13800000000", "身份证号长度有误，请重新输入后提交"},
                {"张三", "11010119900307123A", "13800000000", "身份证号码中有不能识别的字符"},
                {"张三", "110101199003071234", "13800000000", "身份证信息错误"},
                {"张三", "110101199002301233", "13800000000", "身份证信息错误"},
                {"张三", "110101199003071233", "", "请输入联系人电话"},
                {"张三", "110101199003071233", "1380000", "手机号码不足11位"},
                {"张三", "110101199003071233", "23800000000", "请输入正确的手机号"},
        };
        for (String[] c : cases) {
            fill(page, c[0], c[1], c[2]);
            submit.performClick();
            assertEquals(c[3], alert());
            // No refused submit may start another screen.
            assertNull(nextStarted());
        }

        // a passport name must be pinyin
        LinearLayout row = (LinearLayout) ((LinearLayout) page.findViewById(R.id.fill_passenger_container)).getChildAt(0);
        // Clicking the card type switches the first row to passport, whose name is entered in two
        // fields.
        row.findViewById(R.id.passenger_item_tv_card).performClick();
        assertEquals("护照", ((TextView) row.findViewById(R.id.passenger_item_tv_card)).getText().toString());
        ((TextView) row.findViewById(R.id.passenger_item_ed_first_name)).setText("张");
        ((TextView) row.findViewById(R.id.passenger_item_ed_second_name)).setText("SAN");
        ((TextView) row.findViewById(R.id.passenger_item_ed_card)).setText("E12345678");
        ((TextView) page.findViewById(R.id.contact_phone_input)).setText("13800000000");
        submit.performClick();
        // A non-Latin name with a passport is refused, and the alert names the passenger.
        assertEquals("乘机人张使用护照购票时，姓名需使用拼音或英文", alert());

        // no passenger at all
        row.findViewById(R.id.passenger_item_if_delete).performClick();
        // With the only row deleted, submit asks for at least one passenger.
        submit.performClick();
        assertEquals("您没有添加任何乘机人，请至少添加一位乘机人", alert());

        // delivery on: the receiver is checked too
        page.findViewById(R.id.add_passenger_layout).performClick();
        // A new row gets valid data so that only the receiver fields can fail.
        fill(page, "张三", "110101199003071233", "13800000000");
        ((CheckBox) page.findViewById(R.id.send_ticket_checkbox)).setChecked(true);
        ((TextView) page.findViewById(R.id.receiver_name)).setText("张/");
        submit.performClick();
        // A receiver name ending in a slash is refused before the address is checked.
        assertEquals("收件人姓名不能以\"/\"开头或结尾", alert());
        ((TextView) page.findViewById(R.id.receiver_name)).setText("张三");
        ((TextView) page.findViewById(R.id.receiver_address)).setText("");
        submit.performClick();
        assertEquals("请输入收件人地址", alert());
        // None of the refusals started another screen.
        assertNull(nextStarted());
    }

    @Test
    public void loggedOutSubmitLogsInFirstAndTheLoginsReturnSubmits() throws Exception {
        // Logged out until the login return is replayed below.
        OrderFlow.login(null);
        ActivityController<FlightOrderFillActivity> controller = orderFill(offer(42, "B", "V2"));
        FlightOrderFillActivity page = controller.get();
        fill(page, "张三", "110101199003071233", "13800000000");
        page.findViewById(R.id.btn_submit).performClick();
        // Submitting while logged out starts the login page through a URI instead of paying;
        // requestCode 3 in initProps tags the return.
        Uri login = nextStarted().getData();
        assertEquals("login", login.getQueryParameter("qInitView"));
        assertTrue(login.getQueryParameter("initProps").contains("\"requestCode\":3"));

        // the login page stores the user and returns through SchemeActivity
        OrderFlow.login("token-fill");
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("justravelaphone://flight/order_fill?transparentInfo="
                + Uri.encode("{\"requestCode\":3,\"fromView\":\"order_fill\"}")));
        // SchemeActivity finishes right after starting the fill screen with the return.
        assertTrue(Robolectric.buildActivity(SchemeActivity.class, back).setup().get().isFinishing());
        Intent result = nextStarted();
        assertEquals(FlightOrderFillActivity.class.getName(), result.getComponent().getClassName());
        // The return goes to the page that is already open, which then submits by itself and
        // starts the pay page.
        controller.newIntent(result);

        Intent pay = nextStarted();
        assertEquals(FlightPayActivity.class.getName(), pay.getComponent().getClassName());
        PayParam param = (PayParam) pay.getSerializableExtra(PayParam.TAG);
        // The pay parameters carry the filled passenger and the token set at login.
        assertEquals(17, param.formView);
        assertEquals("张三", param.passengers.get(0).name);
        assertEquals("token-fill", param.submitParam.mainOrderBaseInfo.authSessionId);
    }

    @Test
    public void theTitlesLoginShowsWhileLoggedOutAndTheReturnShowsThePassengers() throws Exception {
        OrderFlow.login(null);
        ActivityController<FlightOrderFillActivity> controller = orderFill(offer(44, "B", "V2"));
        FlightOrderFillActivity page = controller.get();
        ArrayList<View> items = new ArrayList<View>();
        // The login entry has no id used here, so it is found by its visible text inside
        // layout_a5h.
        page.findViewById(R.id.layout_a5h).findViewsWithText(items, "登录", View.FIND_VIEWS_WITH_TEXT);
        View login = items.get(0);
        assertEquals(View.GONE, page.findViewById(R.id.txt_add_passenger).getVisibility());
        FlightWayListActivityTest.tap(login);
        assertEquals("login", nextStarted().getData().getQueryParameter("qInitView"));

        // Stopping and restarting the page after login is enough, with no new intent, to hide the
        // login entry and show the add-passenger link.
        controller.pause().stop();
        OrderFlow.login("token-fill");
        controller.restart().start().resume();
        assertEquals(View.GONE, login.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.txt_add_passenger).getVisibility());
    }

    @Test
    public void thePassengerPickersReturnReplacesThePassengers() throws Exception {
        ActivityController<FlightOrderFillActivity> controller = orderFill(offer(43, "B", "V2"));
        FlightOrderFillActivity page = controller.get();
        // The add-passenger link opens the passenger list through a URI tagged with requestCode 2.
        page.findViewById(R.id.txt_add_passenger).performClick();
        Uri picker = nextStarted().getData();
        assertEquals("passengerList", picker.getQueryParameter("qInitView"));
        assertTrue(picker.getQueryParameter("initProps").contains("\"requestCode\":2"));

        // Two chosen passengers: one with a full name, and one with cardType PP and split names,
        // which is expected to show as a passport.
        String chosen = "[{\"name\":\"李四\",\"cardType\":\"NI\",\"cardNum\":\"11010519491231002X\"},"
                + "{\"firstName\":\"WANG\",\"lastName\":\"WU\",\"cardType\":\"PP\",\"cardNum\":\"E1234567\"}]";
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("justravelaphone://flight/order_fill?transparentInfo="
                + Uri.encode("{\"requestCode\":2,\"fromView\":\"order_fill\"}") + "&param=" + Uri.encode(chosen)));
        Robolectric.buildActivity(SchemeActivity.class, back).setup();
        // The intent SchemeActivity starts goes to the open page, whose single row is replaced by
        // the two chosen passengers.
        controller.newIntent(nextStarted());
        LinearLayout rows = (LinearLayout) page.findViewById(R.id.fill_passenger_container);
        assertEquals(2, rows.getChildCount());
        assertEquals("李四", ((TextView) rows.getChildAt(0).findViewById(R.id.passenger_item_ed_full_name)).getText().toString());
        assertEquals("护照", ((TextView) rows.getChildAt(1).findViewById(R.id.passenger_item_tv_card)).getText().toString());
    }

    @Test
    public void aFailedBookingOffersARetryAndNoBookingLeaves() throws Exception {
        // This offer key gets no booking, so the fail view shows.
        final FlightOrderFillActivity page = orderFill("MU5100|2000-01-01|Y|V1").get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading_fail_view).getVisibility());
        page.findViewById(R.id.retry_button).performClick();
        // await returns once the fail view is visible again after the retried load.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return page.findViewById(R.id.loading_fail_view).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, page.findViewById(R.id.content_view).getVisibility());

        // Created without an intent, the screen finishes itself during create.
        assertTrue(Robolectric.buildActivity(FlightOrderFillActivity.class).create().get().isFinishing());
    }
}
