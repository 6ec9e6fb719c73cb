package com.zalvino.flight.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.domain.param.FlightBookingParam;
import com.zalvino.flight.utils.CalendarUtils;
import com.zalvino.flight.utils.DateUtils;
import com.zalvino.flight.utils.UserSession;
import com.zalvino.flight.utils.preference.PreferenceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Steps the order tests share: the stored login, an offer of the local server, replies awaited. */
public class OrderFlow {

    /** What the login page stores for a signed-in user; null signs out. */
    public static void login(String token) {
        PreferenceHelper.putString("user.token", token == null ? "" : token);
        PreferenceHelper.putString("user.name", token == null ? "" : "旅客");
        UserSession.getInstance().refresh();
    }

    /** A seat offer of the local server: Beijing to Shanghai on MU5100 in `days` days. */
    public static String offer(int days, String cabin, String vendor) {
        Calendar c = CalendarUtils.getToday();
        c.add(Calendar.DAY_OF_MONTH, days);
        return "MU5100|" + DateUtils.format(c, "yyyy-MM-dd") + "|" + cabin + "|" + vendor;
    }

    /** The order fill screen as the vendor price list opens it, once its booking has arrived. */
    public static ActivityController<FlightOrderFillActivity> orderFill(String bookingKey) throws Exception {
        FlightBookingParam param = new FlightBookingParam();
        param.bookingKey = bookingKey;
        param.depCity = "北京";
        param.arrCity = "上海";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightOrderFillActivity.class)
                .putExtra(FlightBookingParam.TAG, param);
        final ActivityController<FlightOrderFillActivity> page = Robolectric.buildActivity(FlightOrderFillActivity.class, intent).setup();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return page.get().findViewById(R.id.loading_view).getVisibility() != View.VISIBLE;
            }
        });
        return page;
    }

    /** Types one ID-card passenger and the contact phone into a loaded order fill form. */
    public static void fill(Activity page, String name, String idNumber, String phone) {
        LinearLayout rows = (LinearLayout) page.findViewById(R.id.fill_passenger_container);
        View row = rows.getChildAt(rows.getChildCount() - 1);
        ((EditText) row.findViewById(R.id.passenger_item_ed_full_name)).setText(name);
        ((EditText) row.findViewById(R.id.passenger_item_ed_card)).setText(idNumber);
        ((EditText) page.findViewById(R.id.contact_phone_input)).setText(phone);
    }

    /** Submits a filled form: the pay page's intent. */
    public static Intent submit(FlightOrderFillActivity page) {
        fill(page, "张三", "110101199003071233", "13800000000");
        page.findViewById(R.id.btn_submit).performClick();
        return nextStarted();
    }

    /** The pay page once its state shows this button text (the server's replies have arrived). */
    public static FlightPayActivity payPage(Intent intent, final String buttonText) throws Exception {
        final FlightPayActivity page = Robolectric.buildActivity(FlightPayActivity.class, intent).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) page.findViewById(R.id.pay_button)).getText().toString().endsWith(buttonText);
            }
        });
        return page;
    }

    /** Idles the main looper until the condition holds (server replies come on other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The next screen started by the app, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
