/*
 * Checks under Robolectric that FlightPassengerActivity takes its form title from a
 * FlightBookingResult extra under that class's TAG, and keeps it after the activity is recreated.
 */
package com.zalvino.flight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.zalvino.flight.domain.response.FlightBookingResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FlightPassengerActivityTest {

    @Test
    public void bookingResultGivesTheFormItsTitleAlsoAfterRecreation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightPassengerActivity.class)
                .putExtra(FlightBookingResult.TAG, new FlightBookingResult());
        ActivityController<FlightPassengerActivity> controller =
                Robolectric.buildActivity(FlightPassengerActivity.class, intent).setup();
        assertEquals("填单", controller.get().titleBar.titleView.getText().toString());

        // recreate() rebuilds the activity with its saved state, so the second check covers the
        // title after recreation and not only after the first setup.
        controller.recreate();
        assertEquals("填单", controller.get().titleBar.titleView.getText().toString());
    }

    @Test
    public void withoutABookingResultThePageHasNoTitle() {
        FlightPassengerActivity page = Robolectric.buildActivity(FlightPassengerActivity.class).setup().get();
        // With no extra, the title view itself stays null rather than holding empty text.
        assertNull(page.titleBar.titleView);
    }
}
