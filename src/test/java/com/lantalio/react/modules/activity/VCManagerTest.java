/*
 * Follows one React page through the view-controller module. Opening it starts a frame Activity
 * carrying the module name and initial props, going back to it restarts that Activity with the
 * back props and clear-top, and pages are closed either by a token registered with the
 * main-Activity manager or as the currently resumed Activity. Each started Intent is read from the
 * host's shadow, so the host must be resumed before the calls.
 */
package com.lantalio.react.modules.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.ReactContext;
import com.lantalio.react.ReactTestInstance;
import com.lantalio.react.init.activity.QReactFrameBaseActivity;
import com.lantalio.react.init.manager.QMainActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VCManagerTest {

    @Test
    public void opensAPageGoesBackToItAndClosesByTokenAndCurrent() {
        ReactContext context = ReactTestInstance.open("vc_app");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        context.onResume(host);
        VCManager vc = context.getNativeModule(VCManager.class);

        vc.openNewVC("vc_app", "vc_app", ReactTestInstance.map("orderNo", "A1"), null, ReactTestInstance.map());
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(QReactFrameBaseActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("vc_app", open.getStringExtra("module"));
        assertEquals("A1", open.getBundleExtra("initProps").getString("orderNo"));

        // Creating the page from the opening Intent puts a live frame Activity in place before
        // backToReactVC is called.
        QReactFrameBaseActivity page = Robolectric.buildActivity(QReactFrameBaseActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        vc.backToReactVC("vc_app", 0, null, ReactTestInstance.map("back", true));
        Intent back = shadowOf(host).getNextStartedActivity();
        assertEquals(QReactFrameBaseActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("back", false));
        // Only the clear-top bit is checked; any other flags on the Intent are masked away.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // closeActivity finds the Activity by the token it was registered under and finishes it.
        QMainActivityManager.getInstance().addMainAcitity("token1", main);
        vc.closeActivity("token1");
        assertTrue(main.isFinishing());

        // Resuming the page makes it the Activity that closeCurrentVC acts on.
        context.onResume(page);
        vc.closeCurrentVC(ReactTestInstance.map());
        // Finishing is expected only after a delay, so the looper is advanced 250 ms before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        assertTrue(page.isFinishing());
    }
}
