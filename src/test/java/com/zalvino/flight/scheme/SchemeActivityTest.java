/*
 * Opens links in SchemeActivity and checks which screen it starts, with which extras and flags.
 * The open helper requires SchemeActivity to be finishing after setup in every case, including
 * links that start nothing.
 */
package com.zalvino.flight.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.zalvino.flight.activity.FlightPayActivity;
import com.zalvino.flight.activity.MainActivity;
import com.zalvino.flight.domain.param.PayParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchemeActivityTest {

    /** Opens the URL as a link would, and gives the screen SchemeActivity starts (or null). */
    private static Intent open(String url) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        assertTrue(Robolectric.buildActivity(SchemeActivity.class, view).setup().get().isFinishing());
        // getNextStartedActivity returns null when nothing was started. Each call consumes one
        // intent, so each open sees only its own.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aReturnToMainReachesTheRunningHomeScreenWithItsRequestCode() {
        // transparentInfo is URL-encoded JSON carrying requestCode. param is a plain value that
        // should be passed through as an extra.
        String query = "?transparentInfo=" + Uri.encode("{\"requestCode\":2,\"fromView\":\"main\"}") + "&param=ok";
        // The app's own scheme and an http link to the same host and path must behave the same.
        for (String url : new String[]{"justravelaphone://flight/main" + query, "http://flight/main" + query}) {
            Intent main = open(url);
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals(2, main.getIntExtra("requestCode", 0));
            // requestCode comes from the JSON, but resultCode is expected to be 100 whatever the
            // link holds.
            assertEquals(100, main.getIntExtra("resultCode", 0));
            assertEquals("ok", main.getStringExtra("param"));
            int reuse = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
            // The flags are masked, so extra flags are allowed, but all three must be set. With
            // CLEAR_TOP and SINGLE_TOP, Android delivers the intent to an existing MainActivity
            // instead of creating a new one.
            assertEquals(reuse, main.getFlags() & reuse);
        }
    }

    @Test
    public void payOpensThePayPageForTheOrderAsFromTheOrderDetail() {
        Intent pay = open("justravelaphone://flight/pay?param=" + Uri.encode("{\"orderNo\":\"1000000001\",\"flights\":[{\"depCity\":\"北京\"}]}"));
        assertEquals(FlightPayActivity.class.getName(), pay.getComponent().getClassName());
        PayParam param = (PayParam) pay.getSerializableExtra(PayParam.TAG);
        assertEquals("1000000001", param.orderNo);
        // formView is expected to be 18 even though the link does not supply it.
        assertEquals(18, param.formView);
        assertEquals("北京", param.flights.get(0).depCity);
    }

    @Test
    public void missingParametersOrOtherHostsOpenNothing() {
        // These links start nothing: main without transparentInfo, order_fill, pay without param,
        // another host, and an unknown path. SchemeActivity must still finish for each of them.
        assertNull(open("justravelaphone://flight/main?param=ok"));
        assertNull(open("justravelaphone://flight/order_fill"));
        assertNull(open("justravelaphone://flight/pay"));
        assertNull(open("justravelaphone://hotel/main?transparentInfo=" + Uri.encode("{\"requestCode\":2}")));
        assertNull(open("justravelaphone://flight/unknown"));
    }
}
