/*
 * Robolectric tests of the home activity's entries and the intents they start, run against a local
 * stub server. The helper home stores a login, or none, through OrderFlow and then builds the
 * activity. next takes the intent it started, and reactPage follows that intent through the jrn
 * router activity to the React frame page. It waits for the page's root view to get a JS module
 * before its launch options are read. Tests cover the React views and props each entry opens, the
 * native pickers, login gating by request code, return through the scheme activity, the call
 * permission flow, the debug screen and the double-Back exit.
 */
package com.zalvino.flight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.lantalio.react.ReactTestInstance;
import com.lantalio.react.ReactTestInstance.Answers;
import com.lantalio.react.debug.RnDebugActivity;
import com.lantalio.react.init.activity.QReactFrameBaseActivity;
import com.zalvino.flight.R;
import com.zalvino.flight.domain.prop.OrderDetailProps;
import com.zalvino.flight.react.PickerModule;
import com.zalvino.flight.react.QReactMainActivity;
import com.zalvino.flight.scheme.SchemeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Callable;

import stubserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private LocalServer server;
    /**
     * Kept so a test can deliver new intents to the same running home activity, the way a return
     * from another page reaches it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
        // A test that points the app at another server through this system property must not leave
        // that address set for later tests.
        System.clearProperty(LocalServer.SETTING);
    }

    /**
     * The login is stored before the activity is built, so the activity sees it from set-up on;
     * null stores a logged-out state.
     */
    private void home(String token) {
        OrderFlow.login(token);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /**
     * Each call removes one intent from the shadow's record, newest first, which is why the login
     * test reads request codes from 3 down to 1.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    /** The React page that the jrn URL opens, once its root view has the application. */
    private static QReactFrameBaseActivity reactPage(Intent sent) {
        // Creating the jrn activity is enough for it to start the next one; that next intent is
        // the frame page, which is then fully set up.
        QReactMainActivity jrn = Robolectric.buildActivity(QReactMainActivity.class, sent).create().get();
        final QReactFrameBaseActivity page = Robolectric.buildActivity(QReactFrameBaseActivity.class,
                shadowOf(jrn).getNextStartedActivity()).setup().get();
        // The module name is still null until the React root view has been started with its
        // application; launch options are only meaningful after that.
        ReactTestInstance.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getRootView().getJSModuleName() != null;
            }
        });
        // Every page in these tests belongs to the same application, flight_app, and the pages
        // differ only in the qInitView launch option and its param.
        assertEquals("flight_app", page.getRootView().getJSModuleName());
        return page;
    }

    private static Bundle page(Intent sent) {
        return reactPage(sent).getRootView().getLaunchOptions();
    }

    private static String header(MainActivity main) {
        return ((TextView) main.findViewById(R.id.name_txt)).getText().toString();
    }

    @Test
    public void drawerAndPayReturnOpenTheReactPagesWithTheirViewAndProps() {
        home("token-main");
        main.passengerButton.performClick();
        Bundle passengers = page(next());
        assertEquals("passengerList", passengers.getString("qInitView"));
        assertEquals("order_fill", passengers.getBundle("param").getBundle("transparentInfo").getString("fromView"));

        main.feedbackButton.performClick();
        assertEquals("feedback", page(next()).getString("qInitView"));
        main.settingButton.performClick();
        assertEquals("settings", page(next()).getString("qInitView"));

        OrderDetailProps props = new OrderDetailProps();
        props.orderNo = "1000000001";
        // Simulates the pay page's return: request code 69905 with result code 100 and the order
        // props must open the order detail view, with the order number in param.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("requestCode", 69905)
                .putExtra("resultCode", 100).putExtra("props", props));
        Bundle detail = page(next());
        assertEquals("orderDetail", detail.getString("qInitView"));
        assertEquals("1000000001", detail.getBundle("param").getString("orderNo"));
    }

    @Test
    public void theSettingsPageShowsTheFlightDateAndTimePickersAndGetsThePickedValues() {
        home(null);
        main.settingButton.performClick();
        // The module is taken from the settings page's live React context, so the dialogs are
        // driven the way a JS call would drive them.
        PickerModule pickers = reactPage(next()).getRootView().getmReactInstanceManager().getCurrentReactContext()
                .getNativeModule(PickerModule.class);
        // Answers records the arguments of each callback in call order, so calls.get(0) holds the
        // date and calls.get(1) the time.
        Answers picked = new Answers();
        pickers.showDatePicker(ReactTestInstance.map("year", 2024, "month", 4, "day", 1), picked);
        // The dialog only appears once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(2024, date.getDatePicker().getYear());
        // Month 4 reaches the DatePicker unchanged, and DatePicker counts months from 0, so the
        // module passes months through as given.
        assertEquals(4, date.getDatePicker().getMonth());
        assertEquals(1, date.getDatePicker().getDayOfMonth());
        // Choosing month 5, day 18 and confirming must answer [2024, 5, 18], in the same year,
        // month and day order the map used.
        date.updateDate(2024, 5, 18);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[2024, 5, 18]", Arrays.toString(picked.calls.get(0)));

        pickers.showTimePicker(ReactTestInstance.map("hour", 7, "minute", 30), picked);
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(21, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[21, 5]", Arrays.toString(picked.calls.get(1)));

        // a map without values starts from today; cancelling answers nothing
        pickers.showDatePicker(ReactTestInstance.map(), picked);
        shadowOf(Looper.getMainLooper()).idle();
        date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), date.getDatePicker().getYear());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), date.getDatePicker().getDayOfMonth());
        date.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at 2 only if cancelling sends no answer to the callback.
        assertEquals(2, picked.calls.size());
    }

    @Test
    public void loggedOutEntriesLogInFirstWithTheirRequestCodesAndLoggedInOnesGoStraightOn() {
        // While logged out, the header, orders and passenger entries each start the login page
        // instead, with request codes 1, 2 and 3 in click order and fromView main.
        home(null);
        assertEquals("宝宝你需要先注册或登录", header(main));
        main.findViewById(R.id.login_layout).performClick();
        main.orderButton.performClick();
        main.passengerButton.performClick();
        for (int requestCode = 3; requestCode >= 1; requestCode--) {
            Bundle login = page(next());
            assertEquals("login", login.getString("qInitView"));
            Bundle info = login.getBundle("param").getBundle("transparentInfo");
            assertEquals("main", info.getString("fromView"));
            assertEquals(requestCode, info.getInt("requestCode"));
        }

        // Once logged in, the same orders button goes straight to the order list, with no login
        // page in between.
        OrderFlow.login("token-main");
        main.orderButton.performClick();
        assertEquals(FlightOrderListActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void loginPagesReturnThroughSchemeActivityReachTheHomeScreenAndItsHeader() {
        home(null);
        OrderFlow.login("token-main");
        for (int requestCode : new int[]{1, 2}) {
            // Imitates the login page returning to main with its request code in transparentInfo;
            // SchemeActivity turns the link into an intent for the home activity, which newIntent
            // delivers.
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("justravelaphone://flight/main?transparentInfo="
                    + Uri.encode("{\"requestCode\":" + requestCode + ",\"fromView\":\"main\"}")));
            SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();
            controller.newIntent(shadowOf(scheme).getNextStartedActivity());
        }
        // Code 1 refreshed the header to the stored user name, and code 2 carried on to the order
        // list that the logged-out click had asked for.
        assertEquals("旅客", header(main));
        assertEquals(FlightOrderListActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void contactAsksToCallAndDialsWhenAllowed() {
        home(null);
        // The first round refuses the call permission and the second grants it, so the latest
        // toast is the refusal from round one and the call intent comes from round two.
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            main.contactButton.performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("客服电话:0100-00000000", shadowOf(dialog).getMessage().toString());
            // The negative button is the one that calls here, and it asks for CALL_PHONE rather
            // than dialling at once.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
            // The answer is fed straight to the activity with the request code it used, as the
            // system would deliver it after the prompt.
            main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                    new String[]{Manifest.permission.CALL_PHONE}, new int[]{answer});
        }
        assertEquals("未获得拨打电话权限，请在系统设置中开启", ShadowToast.getTextOfLatestToast());
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0100-00000000", call.getDataString());
    }

    @Test
    public void debugEntryAndTheDebugSchemeOpenTheReactDebugScreen() {
        home(null);
        main.debugButton.performClick();
        assertEquals(RnDebugActivity.class.getName(), next().getComponent().getClassName());
        // The jrn debug URL must lead to the same debug activity as the drawer entry.
        QReactMainActivity jrn = Robolectric.buildActivity(QReactMainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("jrn://react/debug"))).create().get();
        assertEquals(RnDebugActivity.class.getName(), shadowOf(jrn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesTheHomeScreen() throws Exception {
        home(null);
        // The first Back only shows the toast and opens a two-second window. After 2100 ms that
        // window has closed, so the second Back opens a new window instead of exiting, and only
        // the third Back, inside it, finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
